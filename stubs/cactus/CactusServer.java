/*
 * Stand-in for the NIH Cactus structure service's 3D generation, run on this machine. It answers
 * what Cactus3DGenerator asks, GET /chemical/structure/SMILES/file?format=sdf&get3d=true, with an
 * SDFile record of the molecule in 3D with all its hydrogens. The work is done in a plain way: the
 * SMILES is read and laid out in 2D by the program's own reader (MoleculeIO), the heavy atoms keep
 * that layout in the plane z = 0 with bonds of 1.5 A on average, and each hydrogen is set 1.09 A
 * from its atom in 3D, in the tetrahedral (single bonds only) or trigonal direction that the
 * atom's other bonds leave free. A SMILES that can't be read is answered 404, as the service does.
 *
 * Start: java cactus.CactusServer [port]; the program is pointed at it with the system property
 * cactus.url=http://127.0.0.1:PORT (read in Cactus3DGenerator.getBaseUrl).
 */
package cactus;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.vecmath.Vector3d;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import unnamed.Atom3;
import unnamed.Bond2;
import unnamed.FileFormat2;
import unnamed.Molecule2;
import unnamed.MoleculeIO;

public final class CactusServer {
	private static final String PREFIX = "/chemical/structure/";
	private final HttpServer server;

	public CactusServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PREFIX, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				CactusServer.this.handle(exchange);
			}
		});
		server.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new CactusServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String sdf = null;
		// Only the file representation is answered. Any other path under the prefix, such as one
		// ending in /smiles or /formula, gets 404 here, while Cactus serves those representations.
		if (path.endsWith("/file")) {
			String smiles = URLDecoder.decode(path.substring(PREFIX.length(), path.length() - 5).replace("+", "%2B"),
					StandardCharsets.UTF_8);
			try {
				// The format and get3d query parameters are never read, so every success is this
				// SDF record, whereas Cactus returns the format that was asked for.
				sdf = sdf3D(MoleculeIO.read(smiles, FileFormat2.SMILES));
			} catch (Exception e) {
				sdf = null;
			}
		}
		byte[] out = sdf == null ? new byte[0] : sdf.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(sdf == null ? 404 : 200, sdf == null ? -1 : out.length);
		try (OutputStream body = exchange.getResponseBody()) {
			body.write(out);
		}
	}

	private static Vector3d minus(Vector3d a, Vector3d b) {
		Vector3d v = new Vector3d();
		v.sub(a, b);
		return v;
	}

	/**
	 * The molecule as one SDFile record in Angstroms: its heavy atoms, then the hydrogens.
	 */
	static String sdf3D(Molecule2 molecule) {
		List<Atom3> atoms = new ArrayList<>();
		for (Object o : molecule.getAtoms()) {
			atoms.add((Atom3) o);
		}
		double mean = 0;
		for (Object o : molecule.getBonds()) {
			Bond2 b = (Bond2) o;
			mean += b.getFirstAtom().getCoordinates().distance(b.getSecondAtom().getCoordinates()) / molecule.getBonds().size();
		}
		double scale = mean > 0 ? 1.5 / mean : 1;
		Map<Atom3, Vector3d> at = new HashMap<>();
		List<Vector3d> points = new ArrayList<>();
		for (Atom3 a : atoms) {
			// the drawing's y points down
			Vector3d p = new Vector3d(a.getCoordinates().x * scale, -a.getCoordinates().y * scale, 0);
			at.put(a, p);
			points.add(p);
		}
		List<String> symbols = new ArrayList<>();
		List<int[]> bonds = new ArrayList<>();
		for (Atom3 a : atoms) {
			symbols.add(a.getName());
		}
		for (Object o : molecule.getBonds()) {
			Bond2 b = (Bond2) o;
			float order = b.getOrder().getValue();
			bonds.add(new int[]{atoms.indexOf(b.getFirstAtom()) + 1, atoms.indexOf(b.getSecondAtom()) + 1,
					order == 1.5f ? 4 : Math.max(1, Math.round(order))});
		}
		for (Atom3 a : atoms) {
			List<Vector3d> neighbours = new ArrayList<>();
			boolean saturated = true;
			for (Object o : a.getBonds()) {
				Bond2 b = (Bond2) o;
				neighbours.add(at.get(b.getOtherAtom(a)));
				saturated &= b.getOrder().getValue() <= 1f;
			}
			for (Vector3d h : hydrogens(at.get(a), neighbours, a.getImplicitHydrogenCount(), saturated)) {
				points.add(h);
				symbols.add("H");
				bonds.add(new int[]{atoms.indexOf(a) + 1, points.size(), 1});
			}
		}
		StringBuilder b = new StringBuilder("cactus\n  3D\n\n");
		b.append(String.format(Locale.ROOT, "%3d%3d  0  0  0  0  0  0  0  0999 V2000\n", points.size(), bonds.size()));
		for (int i = 0; i < points.size(); i++) {
			Vector3d p = points.get(i);
			b.append(String.format(Locale.ROOT, "%10.4f%10.4f%10.4f %-3s 0  0  0  0  0  0  0  0  0  0  0  0\n", p.x, p.y, p.z,
					symbols.get(i)));
		}
		for (int[] bond : bonds) {
			b.append(String.format(Locale.ROOT, "%3d%3d%3d  0  0  0  0\n", bond[0], bond[1], bond[2]));
		}
		for (int i = 0; i < atoms.size(); i++) {
			int charge = Math.round(atoms.get(i).getCharge());
			if (charge != 0) {
				b.append(String.format(Locale.ROOT, "M  CHG  1 %3d %3d\n", i + 1, charge));
			}
		}
		return b.append("M  END\n$$$$\n").toString();
	}

	/**
	 * Positions of count hydrogens on the atom at p: around the direction d that its bonds leave
	 * free, at the tetrahedral angles for a saturated atom and the trigonal ones otherwise.
	 */
	private static List<Vector3d> hydrogens(Vector3d p, List<Vector3d> neighbours, int count, boolean saturated) {
		List<Vector3d> out = new ArrayList<>();
		Vector3d d = new Vector3d();
		List<Vector3d> bonds = new ArrayList<>();
		for (Vector3d n : neighbours) {
			Vector3d u = minus(n, p);
			u.normalize();
			bonds.add(u);
			d.sub(u);
		}
		if (count <= 0) {
			return out;
		}
		if (d.length() < 1e-3) {
			d.set(bonds.isEmpty() ? 1 : 0, 0, bonds.isEmpty() ? 0 : 1);
		}
		d.normalize();
		if (count == 4) {
			// a lone atom: one hydrogen along d, three around it
			out.add(point(p, d));
			count = 3;
			d.negate();
		} else if (count == 1) {
			out.add(point(p, d));
			return out;
		}
		Vector3d e1 = new Vector3d();
		if (saturated && bonds.size() == 2) {
			// two hydrogens on a chain atom: above and below the plane of its bonds
			e1.cross(bonds.get(0), bonds.get(1));
		}
		if (e1.length() < 1e-3) {
			e1.cross(d, new Vector3d(0, 0, 1));
		}
		if (e1.length() < 1e-3) {
			e1.cross(d, new Vector3d(1, 0, 0));
		}
		e1.normalize();
		Vector3d e2 = new Vector3d();
		e2.cross(d, e1);
		double angle = Math.toRadians(count == 3 ? 70.53 : saturated ? 54.74 : 60);
		for (int k = 0; k < count; k++) {
			double turn = 2 * Math.PI * k / count;
			Vector3d direction = new Vector3d();
			direction.scale(Math.cos(angle), d);
			direction.scaleAdd(Math.sin(angle) * Math.cos(turn), e1, direction);
			direction.scaleAdd(Math.sin(angle) * Math.sin(turn), e2, direction);
			out.add(point(p, direction));
		}
		return out;
	}

	private static Vector3d point(Vector3d p, Vector3d direction) {
		Vector3d h = new Vector3d(p);
		h.scaleAdd(1.09, direction, h);
		return h;
	}
}
