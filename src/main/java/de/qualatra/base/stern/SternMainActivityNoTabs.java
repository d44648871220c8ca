/*
 * Tab-less main activity. It keeps quiz fragments on the stack when a detail opens, opens quizzes
 * through an ArticleOpener, and routes the settings deep link to the settings screen.
 */
package de.qualatra.base.stern;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import de.qualatra.android.generic.MainActivityNoTabs;
import de.qualatra.android.generic.builders.ArticleOpener;
import de.qualatra.android.generic.interfaces.VerticalScrollItemInterface;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.itemDetail.DetailInterface;
import de.qualatra.android.generic.navigation.mainNavigationTabs.TabsFragmentPagerAdapter;
import de.qualatra.android.generic.util.IntentUtil;

import java.util.List;

public class SternMainActivityNoTabs extends MainActivityNoTabs {

    @Override
    protected boolean canClearStackToTheRightForDetailFragment(Fragment topMostFragmentToTheRight) {
        // Returns false only when the topmost fragment is a QuizFragment, so that stack is not
        // cleared.
        return !(topMostFragmentToTheRight instanceof QuizFragment);
    }

    @Override
    public void showQuizDetail(List<VerticalScrollItemInterface> data, DetailInterface advertData) {
        // The quiz opens at item 0, with the advert data serialized into the fragment arguments.
        ArticleOpener articleOpener = new ArticleOpener.Builder()
                .setNavFragment(TabsFragmentPagerAdapter.NavigationFragment.QUIZ)
                .setData(data)
                .setCurrentItemPosition(0)
                .setArguments(QuizFragment.serializeAdvertData(advertData))
                .build();
        this.showArticle(articleOpener);
    }

    @Override
    public void handleMenuDeepLink(GujMenuItem menuItem, Uri deepLink) {
        // A host of settings opens settings; any other deep link goes to the base handler.
        if ("settings".equals(deepLink.getHost())) {
            IntentUtil.startSettingsActivity(this, false);
        } else {
            super.handleMenuDeepLink(menuItem, deepLink);
        }
    }
}
