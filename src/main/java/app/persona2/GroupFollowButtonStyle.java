/*
 * Supplies group-specific follow-button resources to FollowButtonStyle2 through one shared
 * instance. The private constructor stops other instances from being made. The not-followed icon
 * is a numeric drawable id, and the followed icon and both texts are R references.
 */
package app.persona2;

import com.talrania.R;

public final class GroupFollowButtonStyle extends FollowButtonStyle2 {
    /** Singleton. */
    public static final GroupFollowButtonStyle INSTANCE = new GroupFollowButtonStyle();

    // drawable resource id
    private static final int defaultIconRes = 2131231118;
    private static final int addedIconRes = R.drawable.ic_group_added;
    private static final int followTextRes = R.string.generic_group_follow;
    private static final int unfollowTextRes = R.string.generic_group_unfollow;

    private GroupFollowButtonStyle() {}

    @Override
    protected int getFollowIconRes() {
        return defaultIconRes;
    }

    @Override
    protected int getFollowingIconRes() {
        return addedIconRes;
    }

    @Override
    protected int getFollowTextId() {
        return followTextRes;
    }

    @Override
    protected int getFollowingTextId() {
        // While following, the button shows the "unfollow" string, not the follow string.
        return unfollowTextRes;
    }
}
