package de.qualatra.base.stern.model.parsers;

import de.qualatra.base.stern.model.itemDetail.SternQuizDetail;
import de.qualatra.base.stern.model.itemDetail.SternQuizDetail.Evaluation;
import de.qualatra.base.stern.model.itemDetail.SternQuizDetail.Question;

public class SternQuizDetailParser {

    /**
     * Stern specific quiz refactoring:<br/>
     * For quizes an adTagContainer element holds an adTag for interstitials.
     * The interstitial is transferred to the next question, or to all
     * evaluation results if the adTagContainer is the last question, and
     * afterwards the adTagContainer gets removed.
     * 
     * @param item
     *            the SternQuizDetail item
     */
    public static void postParsing(SternQuizDetail item) {
        // Without content or questions there is nothing to move.
        if (item.content == null || item.content.questions == null)
            return;

        // The bound reads the size each pass because ad containers are removed inside the loop.
        for (int i = 0; i < item.content.questions.size(); i++) {
            Question question = item.content.questions.get(i);
            // An ad container without an interstitial stays in the question list.
            if ("adTagContainer".equals(question.type)
                    && question.interstitial != null) {
                // if it is the last question the evaluation adtag container has
                // to be changed
                if (i == (item.content.questions.size() - 1)) {
                    // question is the last of the quiz. so we have to save the
                    // interstitial inside the evaluation results
                    if (item.content.evaluation != null)
                    for (Evaluation eval : item.content.evaluation) {
                        // Every evaluation result shares the same interstitial object.
                        eval.interstitial = question.interstitial;
                    }
                }
                // question is not the last one, so inside the next question
                else {
                    // transfer interstitial to next content
                    item.content.questions.get(i + 1).interstitial = question.interstitial;
                }

                // remove the adtagcontainer from the list of questions
                item.content.questions.remove(i);
                // the following question moved into this slot, so check it next
                i--;
            }
        }
    }
}
