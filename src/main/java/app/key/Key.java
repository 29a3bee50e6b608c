package app.key;

import java.io.Serializable;

public class Key implements Serializable {
    private String value;
    private char separator = '\u0000';

    public Key(String value) {
        this.value = value;
    }

    public Key(String value, char separator) {
        this(value);
        this.separator = separator;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        Key objectKey = (Key)obj;
        return value != null && objectKey != null && value.equals(objectKey.getValue());
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

}
