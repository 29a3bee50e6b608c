package app.persona2;

import androidx.lifecycle.LiveData;

/**
 * Header of a profile: avatar, cover and badges as LiveData, plus edit actions.
 */
public interface ProfileHeaderModel extends ObservableStateHolder {
    void onOpenProfile();
    void onEditAvatar();
    void onEditCover();

    LiveData<com.talrania.util.image.model.Image> getAvatar();
    LiveData<com.talrania.util.image.model.Image> getCover();
    LiveData<Boolean> isPremium();
    LiveData<Boolean> isVerified();
    /** An image of the header is being picked. */
    LiveData<Boolean> getBusy();
    /** The header's pictures can be changed from it. */
    LiveData<Boolean> isEditable();

    void refresh();
}
