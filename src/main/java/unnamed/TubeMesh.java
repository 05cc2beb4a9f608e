/*
 * Builds and draws a tube along the sampled path of a list of PathNodes, plus a handle and a base
 * marker for each inner node. buildMesh must run first. It sweeps a ring of vertices around each
 * sample, splits the rings across MeshBuffers when one grows large, stitches them into capped
 * triangles, and sets each node's target. render uploads any buffer not yet uploaded, then draws
 * the tube, the handles from target to next, and the bases at next.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public final class TubeMesh
{
	private final ArrayList nodes;
	private final ArrayList meshes = new ArrayList();

	public TubeMesh(ArrayList arrayList)
	{
		nodes = arrayList;
	}

	public final void buildMesh()
	{
		int sectors = SettingsRegistry.meshLadderHorizontalResolution.value;
		// The sample count is read from node 0 and applied to every node, so all nodes must have
		// the same count.
		int savedBaseIndex = ((PathNode) nodes.get(0)).getSamples().size();

		MeshBuffer ribbonBuffer = null;
		Vector3f prevRef = new Vector3f(1, 0, 0);

		for (int nodeIndex = 0; nodeIndex < nodes.size(); nodeIndex++)
		{
			// The check runs once per node on a list of three floats per vertex, so a buffer may
			// pass 65000 floats by one node's rings. Every buffer after the first rebuilds the
			// previous node, so its first strip can join that node's rings.
			if (ribbonBuffer == null || ribbonBuffer.getPositions().size() > 65000)
			{
				if (!meshes.isEmpty()) // need more than one
					nodeIndex--; // re-evaluate node
				ribbonBuffer = new MeshBuffer();
				meshes.add(ribbonBuffer);
			}

			// Current node

			PathNode currentNode = (PathNode) nodes.get(nodeIndex);
			ribbonBuffer.ringCount++;

			float minDistance = Float.POSITIVE_INFINITY;
			Point3f pole = new Point3f(currentNode.getPrev().x, currentNode.getPrev().y, currentNode.getPrev().z);

			for (int sampleIndex = 0; sampleIndex < savedBaseIndex; sampleIndex++)
			{
				Point3f centerPt = (Point3f) currentNode.getSamples().get(sampleIndex);

				Point3f forwardPoint;

				// The final node's last sample has no forward neighbour. It uses the sample before
				// it and flips the tangent below, which needs at least two samples per node.
				if (sampleIndex == savedBaseIndex - 1)
				{
					// Last sample of the final node - use the previous sample
					if (nodeIndex == nodes.size() - 1)
					{
						forwardPoint = (Point3f) currentNode.getSamples().get(sampleIndex - 1);
					}

					// End of the list but not the final node - use the first
					// sample of the next node:
					else
					{
						forwardPoint = (Point3f) ((PathNode) nodes.get(nodeIndex + 1)).getSamples().get(0);
					}
				}
				else
				{
					// Still in the same list - so get next point
					forwardPoint = (Point3f) currentNode.getSamples().get(sampleIndex + 1);
				}

				Vector3f localTangent = new Vector3f(forwardPoint);
				localTangent.sub(centerPt);

				// Flip the tangent taken from the previous sample
				if (nodeIndex == nodes.size() - 1 && sampleIndex == savedBaseIndex - 1)
				{
					localTangent.scale(-1);
				}

				// The ring is seeded perpendicular to the tangent and to the previous ring's
				// reference. Each ring then keeps, as its new reference, the vertex nearest in
				// angle to the old one. prevRef starts as +X, and a tangent parallel to it gives a
				// zero bitangent, which normalize skips.
				Vector3f bitangent = new Vector3f();
				bitangent.cross(localTangent, prevRef);

				if (bitangent.length() != 0)
					bitangent.normalize();

				double deltaAngle = (2 * Math.PI) / sectors;
				Matrix rotMatrix = Matrix.rotation(localTangent, deltaAngle);
				// Starts at half the unit bitangent. Each later step turns it by 2*pi/sectors
				// about the tangent, which is 45 degrees for 8 sectors.
				Matrix twistQuat = new Matrix(new float[] {
					(bitangent.x / 2),
					(bitangent.y / 2),
					(bitangent.z / 2),
					0 },
					4);

				Vector3f currentRef = null;
				float minAngle = Float.POSITIVE_INFINITY;

				// Walk along the ring and save vertices
				for (int angleIndex = 0; angleIndex < sectors; angleIndex++)
				{
					if (angleIndex != 0)
						twistQuat = rotMatrix.multiply(twistQuat);

					Vector3f ringPt = new Vector3f((float) twistQuat.get(0, 0), (float) twistQuat.get(1, 0), (float) twistQuat.get(2, 0));
					float refAngle = prevRef.angle(ringPt);

					if (currentRef == null || refAngle < minAngle)
					{
						currentRef = ringPt;
						minAngle = refAngle;
					}

					// The unscaled offset is stored as the normal, then scaled by half the
					// backbone diameter into a position.
					ribbonBuffer.getNormals().add(ringPt.x);
					ribbonBuffer.getNormals().add(ringPt.y);
					ribbonBuffer.getNormals().add(ringPt.z);

					ringPt.scale(SettingsRegistry.renderLadderBackboneDiameter.value / 2);
					ribbonBuffer.getPositions().add(centerPt.x + ringPt.x);
					ribbonBuffer.getPositions().add(centerPt.y + ringPt.y);
					ribbonBuffer.getPositions().add(centerPt.z + ringPt.z);
				}

				float dist = centerPt.distance(pole);

				if (dist < minDistance)
				{
					minDistance = dist;
					currentNode.setTarget(centerPt);
				}

				prevRef = currentRef;
			}
		}

		for (int meshIndex = 0; meshIndex < meshes.size(); meshIndex++)
		{
			MeshBuffer currentBuffer = (MeshBuffer) meshes.get(meshIndex);

			// For each strip
			for (int strip = 0; strip < currentBuffer.ringCount - 1; strip++)
			{
				// pos is the first vertex of node `strip`, since each node holds savedBaseIndex
				// rings of `sectors` vertices. Each strip joins those rings to the next node's
				// first ring, so a buffer's last node is only reached through that first ring.
				int pos = strip * savedBaseIndex * sectors;

				// End cap 1
				if (strip == 0)
				{
					// Triangle fan over the first ring, wound opposite to the far cap.
					for (int subPos = 0; subPos < sectors - 2; subPos++)
					{
						currentBuffer.getIndices().add(pos);
						currentBuffer.getIndices().add(pos + 2 + subPos);
						currentBuffer.getIndices().add(pos + 1 + subPos);
					}
				}

				// Normal ring
				for (int ring = 0; ring < savedBaseIndex; ring++)
				{
					int basepos = pos + ring * sectors;
					for (int spoke = 0; spoke < sectors; spoke++)
					{
						int tri = basepos + spoke;

						// The last spoke wraps to the ring's first vertex. With 8 sectors and
						// basepos 0, tri is 7 and the triangles are (15, 7, 8) and (7, 0, 8).
						if (spoke == sectors - 1)
						{
							int ring_offset = -(tri - basepos);

							currentBuffer.getIndices().add(tri + sectors);
							currentBuffer.getIndices().add(tri + ring_offset - 1 + sectors);
							currentBuffer.getIndices().add(tri + ring_offset + sectors);
							currentBuffer.getIndices().add(tri);
							currentBuffer.getIndices().add(tri + ring_offset);
							currentBuffer.getIndices().add(tri + 1);
						}
						else
						{
							currentBuffer.getIndices().add(tri);
							currentBuffer.getIndices().add(tri + sectors + 1);
							currentBuffer.getIndices().add(tri + sectors);

							currentBuffer.getIndices().add(tri);
							currentBuffer.getIndices().add(tri + 1);
							currentBuffer.getIndices().add(tri + sectors + 1);
						}
					}
				}

				// End cap 2
				if (strip == currentBuffer.ringCount - 2)
				{
					// The far cap fans over the first ring of the buffer's last node.
					int _pos2 = pos + savedBaseIndex * sectors;
					for (int subPos2 = 0; subPos2 < sectors - 2; subPos2++)
					{
						currentBuffer.getIndices().add(_pos2);
						currentBuffer.getIndices().add(_pos2 + 1 + subPos2);
						currentBuffer.getIndices().add(_pos2 + 2 + subPos2);
					}
				}
			}
		}
	}

	public final void render(GL2 gl, ShaderProgram shader, SceneRenderer sceneRenderer, DrawOptions draw)
	{
		// Tube mesh

		shader.setMaterialDiffuse(gl, SettingsRegistry.renderLadderColor.value);
		shader.setModelViewMatrix(gl, draw.getTop());

		for (MeshBuffer currMesh : (ArrayList<MeshBuffer>) meshes)
		{
			if (!currMesh.isBuffered())
				currMesh.upload(gl);

			currMesh.bindAttributes(gl, shader);
			currMesh.draw(gl);
			BufferedMesh.unbindAttributes(gl, shader);
		}

		// Handles from each node's target point to its next point

		sceneRenderer.getOutline().bindAttributes(gl, shader);

		for (int nodeIdx = 1; nodeIdx < nodes.size() - 1; nodeIdx++)
		{
			draw.push();

			PathNode currentNode = (PathNode) nodes.get(nodeIdx);
			Point3f p1 = currentNode.getTarget();
			Point3f p2 = new Point3f(currentNode.getNext().x, currentNode.getNext().y, currentNode.getNext().z);

			float length = p1.distance(p2);
			length *= 1.001f;
			draw.translate(p1.x, p1.y, p1.z);

			Vector3f from = new Vector3f(0, 1, 0), cross = null;
			double angle = 0;
			Vector3f to = new Vector3f(p2.x - p1.x, p2.y - p1.y, p2.z - p1.z);

			// This rotates +Y onto the handle direction. When x and z match, the cross product
			// would be zero, so the axis is fixed to Z, with a half-turn when the handle points
			// down.
			if (p1.x != p2.x || p1.z != p2.z)
			{
				angle = from.angle(to);
				cross = new Vector3f();
				cross.cross(from, to);
			}
			else
			{
				cross = new Vector3f(0, 0, 1);
				if (p2.y < p1.y)
					angle = Math.PI;
			}

			if (angle != 0)
				draw.rotate(angle, cross.x, cross.y, cross.z);

			// Lengthen
			draw.scale(SettingsRegistry.renderLadderPlatformHandleDiameter.value / 4, length, SettingsRegistry.renderLadderPlatformHandleDiameter.value / 4);

			shader.setModelViewMatrix(gl, draw.getTop());
			sceneRenderer.getOutline().draw(gl);

			draw.pop();
		}

		ProceduralMesh.unbindAttributes(gl, shader);

		// Bases

		if (SettingsRegistry.renderLaddersUseSpheres.value)
		{
			sceneRenderer.getSphere().bindAttributes(gl, shader);
		}
		else
		{
			sceneRenderer.getArrow().bindAttributes(gl, shader);
		}

		// Colour set 0 sets one platform colour before the loop. Sets 1 and 2 look up each node's
		// residue by its label and use its primary or secondary colour.
		if (SettingsRegistry.renderLadderResidueColorset.value == 0)
		{
			shader.setMaterialDiffuse(gl, SettingsRegistry.renderLadderPlatformColor.value);
		}

		for (int nodeIdx = 1; nodeIdx < nodes.size() - 1; nodeIdx++)
		{
			PathNode currentNode = (PathNode) nodes.get(nodeIdx);
			Point3f nodeNext = currentNode.getNext();

			if (SettingsRegistry.renderLadderResidueColorset.value != 0)
			{
				BaseColours currColor = ((Base) Base.bySymbol.get(currentNode.getLabel())).getColours();

				switch (SettingsRegistry.renderLadderResidueColorset.value)
				{
					case 1:
						shader.setMaterialDiffuse(gl, currColor.getPrimaryColour().getColor());
						break;
					case 2:
						shader.setMaterialDiffuse(gl, currColor.getSecondaryColour().getColor());
						break;
				}
			}

			draw.push();
			draw.translate(nodeNext.x, nodeNext.y, nodeNext.z);

			if (SettingsRegistry.renderLaddersUseSpheres.value)
			{
				draw.scaleUniform(SettingsRegistry.renderLadderSphereDiameter.value);
				shader.setModelViewMatrix(gl, draw.getTop());
				sceneRenderer.getSphere().draw(gl);
			}
			else
			{
				Vector3f from = new Vector3f(0, 1, 0), cross = null;
				double angle = 0;

				Point3f pLeft = currentNode.getLeft();
				Vector3f to = new Vector3f(pLeft.x - nodeNext.x, pLeft.y - nodeNext.y, pLeft.z - nodeNext.z);

				// Points the arrow's +Y from next toward left, using the same degenerate-axis
				// handling as the handles.
				if (nodeNext.x != pLeft.x || nodeNext.z != pLeft.z)
				{
					angle = from.angle(to);
					cross = new Vector3f();
					cross.cross(from, to);
				}
				else
				{
					cross = new Vector3f(0, 0, 1);
					if (pLeft.y < nodeNext.y)
						angle = Math.PI;
				}

				if (angle != 0)
					draw.rotate(angle, cross.x, cross.y, cross.z);

				// Twist
				Point3f nodeRight = currentNode.getRight();
				Point3f nodeUp = currentNode.getUp();
				// Twist about the arrow's own Y axis. +X is turned by the same rotation and
				// measured against the right-to-up vector, and the sign comes from which side of
				// the arrow direction the cross product lies on. The twist is skipped when right
				// and up share y and z.
				if (nodeRight.y != nodeUp.y || nodeRight.z != nodeUp.z)
				{
					Quaternion quat = new Quaternion(new float[] { 1f, 0, 0, 0 });
					Matrix rotmat = Matrix.rotation(cross, angle);
					Matrix rotated = rotmat.multiply(quat);

					Vector3f quatv = new Vector3f((float) rotated.get(0, 0), (float) rotated.get(1, 0), (float) rotated.get(2, 0));
					from = quatv;
					Vector3f twistTo = new Vector3f(nodeUp.x - nodeRight.x, nodeUp.y - nodeRight.y, nodeUp.z - nodeRight.z);

					angle = from.angle(twistTo);
					cross = new Vector3f();
					cross.cross(from, twistTo);

					if (to.dot(cross) < 0)
						angle = -angle;

					draw.rotate(angle, 0, 1, 0);
				}

				// Lengthen
				draw.scale(1, 1, SettingsRegistry.renderLadderPlatformHandleThickness.value);

				shader.setModelViewMatrix(gl, draw.getTop());
				sceneRenderer.getArrow().draw(gl);
			}

			draw.pop();
		}

		if (SettingsRegistry.renderLaddersUseSpheres.value)
		{
			ProceduralMesh.unbindAttributes(gl, shader);
		}
		else
		{
			ProceduralMesh.unbindAttributes(gl, shader);
		}
	}

	public final ArrayList getMeshes()
	{
		return meshes;
	}
}
