package dradaria.infolive.model;

/**
 * One fixed choice of the lists in AppData.
 */
public class SpinnerItem {

    /**
     * Adapters that render items through toString show the name.
     */
    @Override
    public String toString() {
        return name;
    }

    private int id;
    private String name;

    public SpinnerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
