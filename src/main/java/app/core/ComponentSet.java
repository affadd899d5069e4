/*
 * Groups a DataSource, SecondComponent, AnalyticsTracker and FourthComponent into one immutable
 * holder whose fields the constructor sets once.
 */
package app.core;

public final class ComponentSet {
    public final DataSource first;
    public final SecondComponent second;
    public final AnalyticsTracker third;
    public final FourthComponent fourth;

    public ComponentSet(DataSource first, SecondComponent second, AnalyticsTracker third, FourthComponent fourth) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
