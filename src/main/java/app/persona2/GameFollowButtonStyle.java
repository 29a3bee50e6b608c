/*
 * Supplies game-specific follow-button resources to FollowButtonStyle2 through one shared
 * instance. The private constructor stops other instances from being made. The not-followed icon
 * is given as a numeric drawable id, and the followed icon and both texts come from R fields.
 */
package app.persona2;

import com.talrania.R;

public final class GameFollowButtonStyle extends FollowButtonStyle2 {
    /** Singleton. */
    public static final GameFollowButtonStyle INSTANCE = new GameFollowButtonStyle();

    // drawable resource id
    private static final int defaultIconRes = 2131231117;
    private static final int addedIconRes = R.drawable.ic_game_added;
    private static final int followTextRes = R.string.generic_game_follow;
    private static final int unfollowTextRes = R.string.generic_game_unfollow;

    private GameFollowButtonStyle() {}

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
        // The followed state shows the "unfollow" text.
        return unfollowTextRes;
    }
}
