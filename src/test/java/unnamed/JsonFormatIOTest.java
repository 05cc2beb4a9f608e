package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.vecmath.Point2f;

import org.junit.Test;

public class JsonFormatIOTest {

	/** A molecule with a charge, a double bond and a query, and an arrow, survive a write and read. */
	@Test
	public void documentSurvivesRoundTrip() throws Exception {
		Molecule2 m = Mols.of("C O N", new int[] {0, 1, 2}, new int[] {0, 2, 1});
		Mols.atom(m, 2).setCharge(1);
		QueryGroup q = new QueryGroup();
		q.add(new ChargeQuery().parse("C=1"));
		Mols.atom(m, 2).setAnnotation(new Annotation(q));
		ArrowShape arrow = new ArrowShape(new Point2f(1, 2), new Point2f(30, 2));
		arrow.setHead(new ArrowStyle());
		ArrayList molecules = new ArrayList();
		molecules.add(m);
		ArrayList shapes = new ArrayList();
		shapes.add(arrow);

		JsonFormatIO io = new JsonFormatIO();
		String text = io.buildJson(molecules, shapes).toString();
		io.readJson(text);

		assertEquals(3, io.moleculeAtoms.size());
		assertEquals(2, io.moleculeBonds.size());
		Atom4 n = (Atom4) io.moleculeAtoms.get(2);
		assertEquals("N", n.getName());
		assertEquals(1.0f, n.getCharge(), 0);
		assertEquals(Mols.atom(m, 2).getCoordinates(), n.getCoordinates());
		assertTrue(n.getAnnotation().getQueries().toString().contains("C=1"));
		assertEquals(BondOrder.DOUBLE, ((Bond2) io.moleculeBonds.get(0)).getOrder());
		assertEquals(1, io.annotations.size());
		ArrowShape read = (ArrowShape) io.annotations.get(0);
		assertEquals(new Point2f(30, 2), read.getEnd());
		assertTrue(read.getHead() != null && read.getTail() == null);
	}
}
