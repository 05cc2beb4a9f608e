/*
 * Plain mutable holder for the plot area's edges, horizontal center and per-axis scale factors.
 */
package unnamed;

class PlotTransform
{
    public float right;
    public float left;
    public float xScale;
    public float center;
    public float yScale;
    public float bottom;

    PlotTransform()
    {
    }

}
