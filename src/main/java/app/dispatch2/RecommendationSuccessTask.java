/*
 * Captures a recommendations list, a count and a has-more flag so the success callback can run
 * later. run forwards all three unchanged to onMultivacSuccess on the object held in the handler's
 * d field.
 */
package app.dispatch2;

import com.fentario.OBSDK.FetchRecommendations.FetchRecommendationsHandler;

import java.util.ArrayList;

public final class RecommendationSuccessTask implements Runnable {
    public final boolean hasMore;
    public final FetchRecommendationsHandler handler;
    public final int count;
    public final ArrayList recommendations;

    public RecommendationSuccessTask(FetchRecommendationsHandler handler, ArrayList recommendations, int count,
            boolean hasMore) {
        this.handler = handler;
        this.recommendations = recommendations;
        this.count = count;
        this.hasMore = hasMore;
    }

    @Override
    public final void run() {
        // d is read when run executes, not when the task is built, so whatever object the handler
        // holds at that moment receives the call.
        this.handler.d.onMultivacSuccess(this.recommendations, this.count, this.hasMore);
    }
}
