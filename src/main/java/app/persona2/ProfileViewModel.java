package app.persona2;

import androidx.lifecycle.LiveData;

/**
 * Profile screen state as LiveData plus user actions; the follow flag comes from
 * ObservableStateHolder.
 */
public interface ProfileViewModel extends ObservableStateHolder {
    void onShare();

    void suggest();

    void onBackPressed();

    void edit();

    void onRefresh();

    LiveData<String> getTitle();

    LiveData<Boolean> isBusy();

    LiveData<Boolean> isLoading();

    LiveData<Boolean> isEditable();

    LiveData<Boolean> isSelectable();

    LiveData<Boolean> isEnabled();

    LiveData<Boolean> isVisible();

    LiveData<Boolean> isFollowing();

    LiveData<Integer> getSelectionCount();

    LiveData<Boolean> isEmpty();

    void clearSelection();
}
