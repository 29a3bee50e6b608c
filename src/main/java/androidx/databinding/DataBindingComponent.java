package androidx.databinding;

/**
 * Written by the data binding compiler in a build that runs it (the runtime AAR only refers to it). The app's
 * binding adapters are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
