package app.persona2;

import androidx.lifecycle.LiveData;

/**
 * Profile screen state as LiveData plus user actions; the follow flag comes from
 * ObservableStateHolder.
 */
public interface ProfileViewModel extends ObservableStateHolder {
    void suggest();

    void edit();

    void onFollowClicked();

    void onCreatePost(boolean byAvatar);

    void onCoverClicked();

    void onAvatarClicked();

    void onMoreClicked();

    void onSettingsClicked();

    LiveData<String> getTitle();

    LiveData<Boolean> isLoading();

    LiveData<Boolean> isEditable();

    LiveData<Integer> getUserCount();

    LiveData<Boolean> isUserCountVisible();

    LiveData<Boolean> getShowMessageAction();

    LiveData<Boolean> isContentVisible();

    LiveData<Boolean> getShowShareAction();

    LiveData<Boolean> canViewContent();

    LiveData<Boolean> showFollow();

    /**
     * True while the user's follow (or friend) request waits for an answer.
     */
    LiveData<Boolean> isPending();

    /**
     * True while the user follows the persona (or is the shown user's friend).
     */
    LiveData<Boolean> isFollowed();

    void clearSelection();
}
