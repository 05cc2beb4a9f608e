/*
 * Owns the shared GPU meshes and draws a colour-coded picking pass. During that pass each drawn
 * atom and bond gets a distinct flat colour, stored in pickMap, so getPicked can turn a read-back
 * pixel colour into the object drawn there. init must run with a live GL context before render or
 * the mesh getters, since it creates and uploads the meshes.
 */
package unnamed;

import com.jogamp.opengl.GL2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import javax.vecmath.Point2f;

public class SceneRenderer {

   private final Application2 view;
   private ProceduralMesh sphere, outline;
   private TextMesh bondSet;
   private TruncatedIcosahedron wedge;
   private boolean dirty;
   /**
    * Keys are Color.getRGB() values, which include an opaque alpha byte. getPicked must be given
    * the same packed form. Entries are never removed, so a reused colour overwrites its older
    * entry.
    */
   private HashMap pickMap;
   private ProceduralMesh cube;
   private ProceduralMesh arrow;
   /**
    * The picking colour counter, advanced by allocatePickColor and restarted by resetPickColors.
    */
   private int pickR, pickG, pickB;

   public SceneRenderer(Application2 view) {
      this.view = view;
      this.pickMap = new HashMap();
      resetPickColors();
   }

   /**
    * The object drawn in the given pick colour at the last picker pass, or null.
    */
   public final Renderable getPicked(int rgb) {
      return (Renderable) pickMap.get(rgb);
   }

   public final void render(GL2 gl,
                            ShaderProgram shader,
                            SceneRenderer renderer,
                            DrawOptions options) {
      //render the picker map
      Atom2 atom;
      Bond2 bond;
      Color c;
      if (SettingsRegistry.renderPicker.value) {
         // The meshes come from the renderer argument, not this instance's fields. Each visible
         // atom is drawn with the sphere bound and a fresh pick colour.
         renderer.getSphere().bindAttributes(gl, shader);
         for (ListIterator it = view.getDocumentState().getMolecules().listIterator(); it.hasNext(); ) {
            if (!(atom = (Atom2) it.next()).isHidden()) {
               shader.setMaterialDiffuse(gl, c = allocatePickColor(atom));
               atom.render(gl, shader, renderer, options, options.getTop());
            }
         }
         ProceduralMesh.unbindAttributes(gl, shader);
      }
      if (SettingsRegistry.renderPicker.value) {
         renderer.getOutline().bindAttributes(gl, shader);
         // Shapes are drawn with the outline mesh bound, each in its own pick colour; there is no
         // hidden check here.
         for (ListIterator<Bond2> it = view.getDocumentState().getShapes().listIterator(); it.hasNext(); ) {
            shader.setMaterialDiffuse(gl, c = allocatePickColor(bond = it.next()));
            bond.render(gl, shader, renderer, options, options.getTop());
         }
         ProceduralMesh.unbindAttributes(gl, shader);
      }
      ShaderProgram.unuse(gl);
   }

   /**
    * The counter increases before use, so the first colour after a reset is (125,124,124). Red
    * wraps from 255 to 0 and carries into green, and green carries into blue in the same way:
    * R=255, G=124 becomes R=0, G=125.
    */
   private Color allocatePickColor(Renderable renderable) {
      Color c;
      pickR++;
      if (pickR > 255) {
         pickR = 0;
         pickG++;
         if (pickG > 255) {
            pickG = 0;
            pickB++;
         }
      }
      c = new Color(pickR, pickG, pickB);
      pickMap.put(c.getRGB(), renderable);
      return c;
   }

   public final void resetPickColors() {
      pickB = pickG = pickR = 124;
   }

   public void init(GL2 gl) {
      ArrayList<Point2f> path;

      // Clearing dirty marks the meshes as matching the current settings.
      dirty = false;
      
      // Sphere, outline and arrow depend on resolution settings, so each init disposes the old
      // mesh and builds a new one. Wedge and cube are built only once.
      if (sphere != null)
         sphere.dispose(gl);
      sphere = new ProceduralMesh(1,
                                  SettingsRegistry.meshAtomsResolution.value,
                                  SettingsRegistry.meshAtomsResolution.value,
                                  true);
      sphere.upload(gl);
      
      if (wedge == null) {
         wedge = new TruncatedIcosahedron();
         wedge.upload(gl);
      }
      
      if (outline != null)
         outline.dispose(gl);
      outline = new ProceduralMesh(1,
                                   1,
                                   SettingsRegistry.meshBondsResolution.value,
                                   false);
      outline.upload(gl);
      
      if (cube == null) {
         cube = new ProceduralMesh();
         cube.upload(gl);
      }
      
      if (arrow != null)
         arrow.dispose(gl);
      // The arrow profile starts at (2,0) and follows a lower half circle of radius 2 in
      // meshPlatformResolution steps, then closes through (-2,0), (-2,4) and (2,4). With
      // resolution 4, the angles 0, π/4, π/2 and 3π/4 add (2,0), (1.41,-1.41), (0,-2) and
      // (-1.41,-1.41).
      path = new ArrayList<Point2f>();
      path.add(new Point2f(2, 0));
      for (int a = 0; a < SettingsRegistry.meshPlatformResolution.value; a++) {
         double angle = a * Math.PI / SettingsRegistry.meshPlatformResolution.value;
         path.add(new Point2f(2 * (float) Math.cos(angle),
                              -2 * (float) Math.sin(angle)));
      }
      path.add(new Point2f(-2, 0));
      path.add(new Point2f(-2, 4));
      path.add(new Point2f(2, 4));
      arrow = new ProceduralMesh(path, 1.0f);
      arrow.upload(gl);
   }

   public ProceduralMesh getSphere() {
      return sphere;
   }

   public ProceduralMesh getOutline() {
      return outline;
   }

   public boolean isDirty() {
      return dirty;
   }

   public void setDirty(boolean dirty) {
      this.dirty = dirty;
   }
   
   public ProceduralMesh getCube() {
      return cube;
   }
   
   public TextMesh getBondSet() {
      return bondSet;
   }
   
   public TruncatedIcosahedron getWedge() {
      return wedge;
   }

   public ProceduralMesh getArrow() {
      return arrow;
   }
   
}
