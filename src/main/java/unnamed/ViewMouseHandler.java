/*
 * Turns mouse input on the molecule view into camera moves: dragging rotates, dragging with Alt
 * pans, the wheel changes the field of view, and a quick release starts an inertial spin. Every
 * event method is final, does its camera work and then calls an abstract hook for subclasses.
 * Rotation needs press() to set pressed and mousePressed to record lastPoint, and release() clears
 * all drag state.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

public abstract class ViewMouseHandler extends ViewListenerBase {

   /**
    * Converts System.nanoTime differences to seconds for the inertia cutoff.
    */
   private static final float NANOS_PER_SECOND = (float) Math.pow(10, 9);
   /**
    * Set only by press() and cleared by release(). mousePressed does not set it, so drags and the
    * wheel do nothing until press() runs.
    */
   private boolean pressed;
   private Point lastPoint, dragStart;
   private long dragStartTick;

   @Override
   protected abstract void onClick();
   
   @Override
   protected abstract void onRelease();

   @Override
   protected abstract void onPress();
   
   @Override
   protected abstract void onDrag(MouseEvent e);
   
   @Override
   protected abstract void onPressed(MouseEvent e);
   
   @Override
   protected abstract void onReleased(MouseEvent e);
   
   @Override
   protected abstract void onMove(MouseEvent e);

   @Override
   protected abstract void onKeyPressed(KeyEvent e);

   @Override
   protected abstract void onKeyReleased(KeyEvent e);
   
   public final void reset() {
      Application2.getInstance().getMoleculePanel().getSpinner().stop();
   }
   
   @Override
   public final void mouseClicked(MouseEvent e) { 
      AnimationToggle t;
      MoleculePanel panel;
      // Each click flips the panel's animation toggle before the subclass hook runs.
      t = ((panel = Application2.getInstance().getMoleculePanel()).toggle());
      t.toggle();
      onClick();
   }
   
   @Override
   public final void press() {
      pressed = true;
      onPress();
   }

   @Override
   public final void release() {
      pressed = false;
      lastPoint = null;
      dragStart = null;
      // -1 marks that no drag is timed, and any running spin is stopped.
      dragStartTick = -1;
      Application2.getInstance().getMoleculePanel().getSpinner().stop();
      onRelease();
   }

   @Override
   public final void mouseDragged(MouseEvent e) {
      if (pressed && lastPoint != null) {
         if (e.isAltDown()) {
            //shift over derived from new mouse - old mouse and converted to eye space.
            float rawDx = (e.getPoint().x - lastPoint.x), rawDy = -(e.getPoint().y - lastPoint.y), deltaX, deltaY, fov;
            Camera camera = Application2.getInstance().getMoleculePanel().getCamera();
            // Converts the field of view from degrees to half the angle in radians and takes its
            // tangent. For 45°, tan(22.5°) ≈ 0.414.
            fov = (float) Math.tan(camera.getFieldOfView() / 360 * Math.PI);
            deltaY = Application2.getInstance().getMoleculePanel().getHeight() / 2.0f;
            // deltaX is the pixel distance to the projection plane, and fov becomes world units
            // per pixel at the near plane. With height 600: 300 / 0.414 ≈ 724.6, and with near 0.1
            // that gives ≈ 0.000138 per pixel. rawDy is negated because screen y grows downward.
            deltaX = deltaY / fov;
            fov = camera.getNearPlane() / deltaX;
            camera.getEye().x += rawDx * fov;
            camera.getEye().y += rawDy * fov;
         } else {
            float dx = e.getPoint().x - lastPoint.x, dy = e.getPoint().y - lastPoint.y, angleY, angleX;
            // The angle is the drag as a fraction of the panel size: a drag across the full width
            // turns 8 × transformRotateMod radians. With dx=100, width 800 and mod 1, angleY =
            // -1.0.
            angleY = -dx / Application2.getInstance().getMoleculePanel().getWidth()
                    * 8
                    * SettingsRegistry.transformRotateMod.value;
            angleX = -dy / Application2.getInstance().getMoleculePanel().getHeight()
                    * 8
                    * SettingsRegistry.transformRotateMod.value;
            // Going by the entries, xRot rotates about the Y axis by angleY and yRot about the X
            // axis by angleX.
            Matrix xRot = new Matrix(new double[]{
               Math.cos(angleY), 0, Math.sin(angleY), 0,
               0, 1, 0, 0,
               -Math.sin(angleY), 0, Math.cos(angleY), 0,
               0, 0, 0, 1},
                                     4),
                    yRot = new Matrix(new double[]{
               1, 0, 0, 0,
               0, Math.cos(angleX), -Math.sin(angleX), 0,
               0, Math.sin(angleX), Math.cos(angleX), 0,
               0, 0, 0, 1},
                                     4);
            // The new view is xRot × (yRot × view), so each step's rotation is applied in front of
            // the current view.
            Application2.getInstance().getMoleculePanel().getCamera().setViewMatrix(xRot.multiply(yRot.multiply(Application2.getInstance().getMoleculePanel().getCamera().getViewMatrix())));
         }
         // Moving lastPoint makes the next drag event use only the motion since this one.
         lastPoint = e.getPoint();
         Application2.getInstance().repaint();
      }
      // The hook runs for every drag, including drags that did not move the camera.
      onDrag(e);
   }

   @Override
   public final void mouseReleased(MouseEvent e) {
      // A spin starts only if pressed is set, inertia is enabled, the drag began under
      // inertiaCutoff seconds ago (measured from mousePressed), and Alt is up.
      if (pressed && SettingsRegistry.inertiaEnabled.value
              && dragStart != null
              && (System.nanoTime() - dragStartTick) / NANOS_PER_SECOND < SettingsRegistry.inertiaCutoff.value
              && !e.isAltDown()) {
         float dx = e.getPoint().x - dragStart.x, dy = e.getPoint().y - dragStart.y, angleY, angleX;
         // Both axes must move more than 2 pixels, measured from the drag's start point. A drag of
         // dx=50, dy=1 ends without a spin.
         if (Math.abs(dx) > 2 && Math.abs(dy) > 2) {
            angleY = -dx / Application2.getInstance().getMoleculePanel().getWidth()
                    * 8
                    * SettingsRegistry.transformRotateMod.value;
            angleX = -dy / Application2.getInstance().getMoleculePanel().getHeight()
                    * 8
                    * SettingsRegistry.transformRotateMod.value;
           Application2.getInstance().getMoleculePanel().getSpinner().setSpeed(angleX, angleY);
           Application2.getInstance().getMoleculePanel().getSpinner().start();
         }
      }
      lastPoint = null;
      dragStart = null;
      onReleased(e);
   }
   
   @Override
   protected final void mouseWheelMoved(MouseWheelEvent e) {
      if (pressed) {
         float fov;
         Camera camera;
         // Scrolled units are subtracted from the field of view, so positive units zoom in unless
         // inversion is on. The result is clamped to 0.1 to 179.9: 45° with 3 units becomes 42°.
         fov = e.getUnitsToScroll();
         if (SettingsRegistry.transformInvertZoom.value) {
            fov *= -1;
         }
         camera = Application2.getInstance().getMoleculePanel().getCamera();
         fov = camera.getFieldOfView() - fov;
         if (fov < 0.1f)
            fov = 0.1f;
         else if (fov > 179.9f)
            fov = 179.9f;
         camera.setFieldOfView(fov);
         Application2.getInstance().getMoleculePanel().refresh();
      }
   }
   
   @Override
   public final void mousePressed(MouseEvent e) {
      // Any new press halts a running spin, then records the start point and time used by the drag
      // and inertia checks.
      Application2.getInstance().getMoleculePanel().getSpinner().stop();
      lastPoint = e.getPoint();
      dragStart = e.getPoint();
      dragStartTick = System.nanoTime();
      onPressed(e);
   }
   
   @Override
   public final void mouseMoved(MouseEvent e) {
      (Application2.getInstance().getMoleculePanel().getHover()).dispatch(null,
                                                         null,
                                                         e.getX(),
                                                         e.getY());
   }
}
