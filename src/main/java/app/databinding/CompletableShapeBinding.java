/*
 * Abstract binding for a layout with five CompletableShapeView widgets, exposed as public final
 * fields, and two bindable inputs: an int selection and a DnaViewModel. Subclasses implement both
 * setters and the rebinding that applies these inputs to the shapes.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dna.DnaViewModel;
import com.talrania.ui.widget.CompletableShapeView;

public abstract class CompletableShapeBinding extends ViewDataBinding {

  @NonNull
  public final CompletableShapeView firstShape;
  @NonNull
  public final CompletableShapeView secondShape;
  @NonNull
  public final CompletableShapeView thirdShape;
  @NonNull
  public final CompletableShapeView fourthShape;
  @NonNull
  public final CompletableShapeView fifthShape;

  @Bindable
  protected int selection;
  @Bindable
  protected DnaViewModel viewModel;

  /**
   * The five views are passed in by the subclass and stored as given in the final fields.
   * _localFieldCount goes to ViewDataBinding as the number of observable sources it tracks.
   */
  protected CompletableShapeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CompletableShapeView firstShape, CompletableShapeView secondShape,
      CompletableShapeView thirdShape, CompletableShapeView fourthShape,
      CompletableShapeView fifthShape) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstShape = firstShape;
    this.secondShape = secondShape;
    this.thirdShape = thirdShape;
    this.fourthShape = fourthShape;
    this.fifthShape = fifthShape;
  }

  public abstract void setSelection(int selection);

  public abstract void setViewModel(@Nullable DnaViewModel viewModel);
}
