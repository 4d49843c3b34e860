/*
 * Immutable link between a work spec id and the id of a prerequisite it depends on.
 */
package work.dependency;

public final class Dependency {
    public final String workSpecId;
    public final String prerequisiteId;

    public Dependency(String workSpecId, String prerequisiteId) {
        // Only prerequisiteId is checked for null; workSpecId may be null.
        runtime.Intrinsics.checkNotNullParameter(prerequisiteId, "prerequisiteId");
        this.workSpecId = workSpecId;
        this.prerequisiteId = prerequisiteId;
    }
}
