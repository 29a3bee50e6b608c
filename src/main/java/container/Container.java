package container;

/**
 * A named analytics container (tracker) held by TagManager.
 */
public class Container {

    private final String name;

    public Container(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
