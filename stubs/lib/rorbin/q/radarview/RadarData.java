// Stand-in for the RadarView library (not served): one data polygon, one value per vertex.
package rorbin.q.radarview;

import java.util.List;

public class RadarData {

    final List<Float> values;
    float lineWidth = 2;

    public RadarData(List<Float> values) {
        this.values = values;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
