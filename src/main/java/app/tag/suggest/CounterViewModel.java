/*
 * ViewModel exposing one SingleLiveEvent of Integer, created in the constructor and always
 * returned as the same reference by getCounter.
 */
package app.tag.suggest;

import androidx.lifecycle.ViewModel;

import app.livedata.SingleLiveEvent;

public final class CounterViewModel extends ViewModel {
  private final SingleLiveEvent<Integer> counter;

  public CounterViewModel() {
    super();
    this.counter = new SingleLiveEvent<>();
  }

  public final SingleLiveEvent<Integer> getCounter() {
    return this.counter;
  }
}
