/*
 * Plain holder pairing a payload with a string label, exposed via getters.
 */
package model;

import payload.Payload;

public class LabeledPayload{
    protected Payload payload;
    protected String label;

    public Payload getPayload(){
        return payload;
    }

    public String getLabel(){
        return label;
    }
}
