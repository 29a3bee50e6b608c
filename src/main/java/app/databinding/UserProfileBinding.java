/*
 * Abstract base for the user-profile screen binding: it holds the resolved views and nested
 * bindings as public final fields, plus the bindable inputs user and viewModel. A subclass passes
 * every view to the constructor and implements both setters, so change tracking and rebinding live
 * there, while the getters here only return the stored fields. The static inflate methods are the
 * entry point: they inflate R.layout.fragment_user_profile and return the binding that data
 * binding creates for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.persona2.FollowButtonStyle;
import app.profile.UserProfileViewModel;

import com.talrania.R;
import com.talrania.ui.widget.MultipleTextsView;

public abstract class UserProfileBinding extends ViewDataBinding {

	/**
	 * Stays null until a subclass setter stores a model; getUser returns it as is.
	 */
	@Bindable
	protected UserProfileViewModel user;
	@Bindable
	protected FollowButtonStyle viewModel;

	/**
	 * Six nested stat-cell bindings, each with its own setters for user, text, count, total and
	 * selected.
	 */
	@NonNull
	public final StatBinding statPosts;
	@NonNull
	public final StatBinding statLikes;
	@NonNull
	public final StatBinding statFollowers;
	@NonNull
	public final StatBinding statFollowing;
	@NonNull
	public final StatBinding statCollects;
	@NonNull
	public final StatBinding statFans;
	@NonNull
	public final TextView titleText;
	@NonNull
	public final LinearLayout container;
	@NonNull
	public final LinearLayout actionsLayout;
	@NonNull
	public final EmojiAppCompatTextView bioText;
	@NonNull
	public final ProfileStatsBinding header;
	@NonNull
	public final TextView followCountText;
	@NonNull
	public final TextView likeCountText;
	@NonNull
	public final MultipleTextsView tagsView;
	@NonNull
	public final EmojiAppCompatTextView nicknameText;
	@NonNull
	public final EmojiAppCompatTextView usernameText;
	@NonNull
	public final CompletableShapeBinding infoSection;
	@NonNull
	public final ImageView avatarImage;
	@NonNull
	public final ProgressBar loadingBar;
	@NonNull
	public final NestedScrollView scrollView;
	@NonNull
	public final TextView emptyText;
	@NonNull
	public final SwipeRefreshLayout refreshLayout;

	/**
	 * Arguments are assigned in this fixed order, and several share a type (StatBinding, TextView,
	 * LinearLayout, EmojiAppCompatTextView), so swapping positions still compiles but stores the
	 * wrong view.
	 */
	protected UserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
															 StatBinding statPosts, StatBinding statLikes,
															 StatBinding statFollowers, StatBinding statFollowing,
															 StatBinding statCollects, StatBinding statFans,
															 TextView titleText, LinearLayout container,
															 LinearLayout actionsLayout, EmojiAppCompatTextView bioText,
															 ProfileStatsBinding header, TextView followCountText,
															 TextView likeCountText, MultipleTextsView tagsView,
															 EmojiAppCompatTextView nicknameText, EmojiAppCompatTextView usernameText,
															 CompletableShapeBinding infoSection, ImageView avatarImage,
															 ProgressBar loadingBar, NestedScrollView scrollView,
															 TextView emptyText, SwipeRefreshLayout refreshLayout) {
		super(_bindingComponent, _root, _localFieldCount);
		this.statPosts = statPosts;
		this.statLikes = statLikes;
		this.statFollowers = statFollowers;
		this.statFollowing = statFollowing;
		this.statCollects = statCollects;
		this.statFans = statFans;
		this.titleText = titleText;
		this.container = container;
		this.actionsLayout = actionsLayout;
		this.bioText = bioText;
		this.header = header;
		this.followCountText = followCountText;
		this.likeCountText = likeCountText;
		this.tagsView = tagsView;
		this.nicknameText = nicknameText;
		this.usernameText = usernameText;
		this.infoSection = infoSection;
		this.avatarImage = avatarImage;
		this.loadingBar = loadingBar;
		this.scrollView = scrollView;
		this.emptyText = emptyText;
		this.refreshLayout = refreshLayout;
	}

	/**
	 * Returns null before any setter has stored a model.
	 */
	@Nullable
	public UserProfileViewModel getUser() {
		return user;
	}
	public abstract void setUser(@Nullable UserProfileViewModel user);

	@Nullable
	public FollowButtonStyle getViewModel() {
		return viewModel;
	}
	public abstract void setViewModel(@Nullable FollowButtonStyle viewModel);

	@NonNull
	public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Supplies the default DataBindingComponent from DataBindingUtil, so callers need not pass
		// one.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
																					 @Nullable Object component) {
		// inflateInternal inflates the profile layout, attaching it to root only when attachToRoot
		// is true, and returns its binding as this type; the component is passed through untyped
		// as Object.
		return ViewDataBinding.<UserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, root, attachToRoot, component);
	}

}
