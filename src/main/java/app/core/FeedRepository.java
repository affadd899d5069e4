package app.core;

/** Knows the container that the home screen shows now, where new items go. */
public class FeedRepository {
    private Object container;

    public Object currentContainer() {
        return container;
    }

    public void setCurrentContainer(Object container) {
        this.container = container;
    }
}
