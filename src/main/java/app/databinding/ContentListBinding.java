/*
 * Abstract base that keeps final references to the views of a list screen, plus a bindable
 * CommentViewModel; a subclass constructor passes every view in, and this constructor stores them
 * and forwards the observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.comment.CommentViewModel;
import com.talrania.ui.tag.TagRecyclerView;

public abstract class ContentListBinding extends ViewDataBinding {

	@NonNull
	public final FrameLayout frameContainer;
	@NonNull
	public final ImageView imageView;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final RecyclerView recyclerView;
	/**
	 * The included edit layout is reached through its own binding, so its views are accessed as
	 * includedBinding's fields rather than directly here.
	 */
	@NonNull
	public final CommentEditBinding includedBinding;

	@NonNull
	public final ProgressBar progressBar;

	@NonNull
	public final View divider;

	@NonNull
	public final SwitchCompat switchView;

	@NonNull
	public final TextView titleText;
	@NonNull
	public final TagRecyclerView tagList;
	@NonNull
	public final SwipeRefreshLayout refreshLayout;
	@NonNull
	public final Toolbar toolbar;

	@Bindable
	protected CommentViewModel viewState;

	protected ContentListBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout frameContainer, ImageView imageView, ConstraintLayout contentLayout, RecyclerView recyclerView, CommentEditBinding includedBinding, ProgressBar progressBar, View divider, SwitchCompat switchView, TextView titleText, TagRecyclerView tagList, SwipeRefreshLayout refreshLayout, Toolbar toolbar) {
		// localFieldCount sizes the base class's table of observed fields, one slot per field a
		// subclass registers.
		super(bindingComponent, root, localFieldCount);
		this.frameContainer = frameContainer;
		this.imageView = imageView;
		this.contentLayout = contentLayout;
		this.recyclerView = recyclerView;
		this.includedBinding = includedBinding;
		this.progressBar = progressBar;
		this.divider = divider;
		this.switchView = switchView;
		this.titleText = titleText;
		this.tagList = tagList;
		this.refreshLayout = refreshLayout;
		this.toolbar = toolbar;
	}
}
