package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;

import org.junit.Test;

public class FunctionSurfaceTest {

	@Test
	public void aSphereFunctionGivesAMeshAroundTheOrigin() {
		VolumeGrid grid = new ParsedFunction(new FunctionParser("x^2 + y^2 + z^2 = 4"));
		for (MeshBuilder builder : new MeshBuilder[] { new TetrahedralMesher(grid), new SurfaceNetsMesher(grid), new CubeMesher(grid) }) {
			builder.rebuild();
			ArrayList v = builder.getVertices();
			assertFalse(v.isEmpty());
			assertEquals(0, builder.getIndices().size() % 3);
			for (int i = 0; i < v.size(); i += 3) {
				double r = Math.sqrt(Math.pow((Float) v.get(i), 2) + Math.pow((Float) v.get(i + 1), 2) + Math.pow((Float) v.get(i + 2), 2));
				assertEquals(builder.getClass().getSimpleName(), 2, r, 0.6);
			}
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void anUnknownFunctionIsRefused() {
		new FunctionParser("foo(x)");
	}
}
