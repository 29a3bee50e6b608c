/*
 * Supplies pro-specific follow-button resources to FollowButtonStyle2 through one shared instance.
 * The private constructor blocks other instances. The not-followed icon is a numeric drawable id,
 * and the followed icon and both texts come from R fields.
 */
package app.persona2;

import com.talrania.R;

public final class ProFollowButtonStyle extends FollowButtonStyle2 {
    /** Singleton. */
    public static final ProFollowButtonStyle INSTANCE = new ProFollowButtonStyle();

    // drawable resource id
    private static final int defaultIconRes = 2131231119;
    private static final int addedIconRes = R.drawable.ic_pro_added;
    private static final int followTextRes = R.string.generic_pro_follow;
    private static final int unfollowTextRes = R.string.generic_pro_unfollow;

    private ProFollowButtonStyle() {}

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
        // The followed state maps to the "unfollow" text resource.
        return unfollowTextRes;
    }
}
