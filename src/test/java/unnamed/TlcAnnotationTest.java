package unnamed;

import static org.junit.Assert.assertEquals;

import java.awt.Point;

import javax.vecmath.Point2f;

import org.junit.Test;

public class TlcAnnotationTest {

	@Test
	public void lanesSurviveSerializationAndShiftWhenOneIsRemoved() {
		TlcAnnotation plate = new TlcAnnotation(new Point2f(0, 0), new Point2f(100, 100), 0.1f, 0.9f, 3);
		plate.addLane(new Lane(0, 0.5f, 1, plate));
		plate.addLane(new Lane(2, 0.25f, 3, plate));
		TlcAnnotation read = new TlcAnnotation(new Point2f(0, 0), new Point2f(100, 100));
		read.deserialize(plate.serialize());
		assertEquals(plate.serialize(), read.serialize());

		// A click over the first of three lanes selects lane 1; removing it moves lane 3 to 2.
		read.selectLane(new Point(Math.round(read.page.originX + read.page.width / 4), 0));
		assertEquals(1, read.getSelectedLane());
		read.removeLane();
		assertEquals(1, read.getLanes().size());
		assertEquals(2, ((Lane) read.getLanes().get(0)).index);
		assertEquals(2, read.numLanes);
	}
}
