/*
 * Immutable pair of an edge value and a spacing value, exposed as a Spacing.
 */
package pager;

import spacing.Spacing;

public final class SpacingInfo implements Spacing
{
    public final int edge;
    public final int spacing;

    public SpacingInfo(final int edge, final int spacing) {
        this.spacing = spacing;
        this.edge = edge;
    }
}
