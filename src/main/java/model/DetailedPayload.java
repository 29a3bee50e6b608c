/*
 * Extends the labeled payload holder with a detail annotated as non-null.
 */
package model;

import androidx.annotation.NonNull;

import detail.Detail;

public class DetailedPayload extends LabeledPayload{
    @NonNull
    private Detail detail;

    @NonNull
    public Detail getDetail() {
        return detail;
    }
}
