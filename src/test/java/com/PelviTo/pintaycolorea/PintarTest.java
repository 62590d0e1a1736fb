/*
 * Exercises the painting activity, opened by the first menu button, through its own tool buttons
 * and dialogs and through touch events on its PintandoVista. A stroke in progress is read from the
 * shadow canvas as a drawn path with its Paint, and a finished one from the bitmap description. A
 * test ContentProvider supplies file paths for the load and save flows.
 */
package com.PelviTo.pintaycolorea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ScaleDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** La pantalla de dibujo como la abre el primer botón de Principal, por sus propios botones. */
@RunWith(RobolectricTestRunner.class)
public class PintarTest {

	/**
	 * Holds the image files that cargar writes and hands over by path; JUnit deletes it after each
	 * test.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/**
	 * Rebuilt by abre before every test; control drives the lifecycle, and vista is the drawing
	 * view the touch helpers target.
	 */
	ActivityController<Pintar> control;
	Pintar pintar;
	PintandoVista vista;

	@Before
	public void abre() {
		control = Robolectric.buildActivity(Pintar.class, PrincipalTest.pulsa(0)).setup();
		pintar = control.get();
		vista = (PintandoVista) pintar.findViewById(R.id.drawing);
	}

	void toca(int accion, float x, float y) {
		// Sends one MotionEvent at (x, y) with zero times and no meta state; DOWN, MOVE and UP in
		// turn make one stroke.
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, accion, x, y, 0));
	}

	/** Lo que la vista dibuja a mitad de un trazo: el mapa de bits y el camino con su pintura. */
	Canvas dibuja() {
		Canvas lienzo = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		vista.draw(lienzo);
		return lienzo;
	}

	/**
	 * Holds a stroke at (5, 5) to read the Paint of the path in progress, then lifts so the next
	 * call starts a new stroke.
	 */
	Paint pintura() {
		toca(MotionEvent.ACTION_DOWN, 5, 5);
		Paint pintura = shadowOf(dibuja()).getDrawnPathPaint(0);
		toca(MotionEvent.ACTION_UP, 5, 5);
		return pintura;
	}

	/**
	 * Stroke widths are checked in pixels, so expected sizes in dp go through the display metrics,
	 * e.g. 10 dp becomes 10 times the density.
	 */
	float dp(float tamano) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tamano, pintar.getResources().getDisplayMetrics());
	}

	/** Pulsa un botón de la pantalla y luego uno del diálogo que abre. */
	void elige(int boton, int opcion) {
		pintar.findViewById(boton).performClick();
		ShadowDialog.getLatestDialog().findViewById(opcion).performClick();
	}

	void responde(int boton, int respuesta) {
		pintar.findViewById(boton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(respuesta).performClick();
		// Idling runs the work the button handler posted, so the caller's assertions see its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	ViewGroup colores() {
		return (ViewGroup) pintar.findViewById(R.id.pinta_colores);
	}

	/**
	 * Returns the drawable resource shown by the colour button at this index: pulsar_pintura for
	 * the chosen colour, pintar for the others.
	 */
	int imagenDe(int hijo) {
		return shadowOf(((android.widget.ImageButton) colores().getChildAt(hijo)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void lienzoEnBlancoOConDibujo() {
		// Drawing 0 leaves the view without a background and not square; gallery cell 6 gives
		// imagen7 and a square view.
		assertNull(vista.getBackground());
		assertTrue(vista.getHeight() != vista.getWidth());

		Pintar conDibujo = Robolectric.buildActivity(Pintar.class,
				GaleriaTest.toca(GaleriaTest.abrir().get(), 6)).setup().get();
		PintandoVista otra = (PintandoVista) conDibujo.findViewById(R.id.drawing);
		assertEquals(R.drawable.imagen7, shadowOf(otra.getBackground()).getCreatedFromResId());
		assertEquals(otra.getWidth(), otra.getHeight());
	}

	@Test
	public void trazoQuedaEnElMapaDeBits() {
		toca(MotionEvent.ACTION_DOWN, 10, 10);
		toca(MotionEvent.ACTION_MOVE, 30, 40);
		Paint pintura = shadowOf(dibuja()).getDrawnPathPaint(0);
		assertEquals(0xFFFF0000, pintura.getColor());
		assertEquals(dp(10), pintura.getStrokeWidth(), 0.01);
		toca(MotionEvent.ACTION_UP, 30, 40);
		// After ACTION_UP the path is drawn into the view's bitmap, so the description lists a
		// bitmap of the view's size followed by both points.
		assertTrue(shadowOf(dibuja()).getDescription().contains(
				"Bitmap (" + vista.getWidth() + " x " + vista.getHeight() + ")\nPath [Point(10.0,10.0,MOVE_TO), Point(30.0,40.0,LINE_TO)]"));
		// Laying the view out again at half height must keep the finished stroke in what is drawn.
		vista.layout(0, 0, vista.getWidth(), vista.getHeight() / 2);
		assertTrue(shadowOf(dibuja()).getDescription().contains("Path [Point(10.0,10.0,MOVE_TO), Point(30.0,40.0,LINE_TO)]"));
	}

	@Test
	public void elegirPintura() {
		elige(R.id.pincel_btn, R.id.pincel_grande);
		elige(R.id.borrar_btn, R.id.pincel_mediano);
		// Choosing a colour after the eraser returns to painting: the paint takes that tag's
		// colour, the brush's 30 dp and no xfermode.
		colores().getChildAt(5).performClick();
		Paint pintura = pintura();
		assertEquals(android.graphics.Color.parseColor((String) colores().getChildAt(5).getTag()), pintura.getColor());
		assertEquals(dp(30), pintura.getStrokeWidth(), 0.01);
		assertNull(pintura.getXfermode());
		assertEquals(R.drawable.pulsar_pintura, imagenDe(5));
		assertEquals(R.drawable.pintar, imagenDe(0));

		// Clicking the chosen colour again keeps it selected and leaves the colour unchanged.
		colores().getChildAt(5).performClick();
		assertEquals(R.drawable.pulsar_pintura, imagenDe(5));
		assertEquals(android.graphics.Color.parseColor((String) colores().getChildAt(5).getTag()), pintura().getColor());
	}

	@Test
	public void tamanosDePincelYBorrador() {
		int[] botones = {R.id.pincel_muypequeno, R.id.pincel_pequeno, R.id.pincel_mediano, R.id.pincel_grande, R.id.llenar_fondo};
		// Parallel to botones: the dp size each button sets, with 3000 for llenar_fondo.
		float[] tamanos = {5, 10, 20, 30, 3000};
		for (int i = 0; i < botones.length; i++) {
			elige(R.id.borrar_btn, botones[i]);
			Paint pintura = pintura();
			// The eraser paints with a PorterDuffXfermode; choosing the brush clears it.
			assertTrue(pintura.getXfermode() instanceof PorterDuffXfermode);
			assertEquals(dp(tamanos[i]), pintura.getStrokeWidth(), 0.01);
			// getLastBrushSize keeps the brush size, not the eraser's: erasing in round i leaves
			// the size from round i-1, or 10 before any, e.g. round 2 erases at 20 while it holds
			// 10.
			assertEquals(i == 0 ? 10 : tamanos[i - 1], vista.getLastBrushSize(), 0);

			elige(R.id.pincel_btn, botones[i]);
			pintura = pintura();
			assertNull(pintura.getXfermode());
			assertEquals(dp(tamanos[i]), pintura.getStrokeWidth(), 0.01);
			assertEquals(tamanos[i], vista.getLastBrushSize(), 0);
		}
	}

	@Test
	public void nuevoDibujoBorraElFondo() {
		Pintar conDibujo = Robolectric.buildActivity(Pintar.class,
				GaleriaTest.toca(GaleriaTest.abrir().get(), 2)).setup().get();
		pintar = conDibujo;
		// Cell 2 gives a background; answering no to the new-drawing prompt keeps it, and yes
		// removes it.
		responde(R.id.nuevo_btn, AlertDialog.BUTTON_NEGATIVE);
		assertNotNull(pintar.findViewById(R.id.drawing).getBackground());
		responde(R.id.nuevo_btn, AlertDialog.BUTTON_POSITIVE);
		assertNull(pintar.findViewById(R.id.drawing).getBackground());
	}

	@Test
	public void filtros() {
		assertTrue(pintura().getMaskFilter() instanceof EmbossMaskFilter);
		elige(R.id.filtros_btn, R.id.sinfiltro);
		assertNull(pintura().getMaskFilter());
		elige(R.id.filtros_btn, R.id.filtro_relieve);
		assertTrue(pintura().getMaskFilter() instanceof EmbossMaskFilter);
		elige(R.id.filtros_btn, R.id.filtro_blur_normal);
		MaskFilter normal = pintura().getMaskFilter();
		assertTrue(normal instanceof BlurMaskFilter);
		elige(R.id.filtros_btn, R.id.filtro_blur_outer);
		assertTrue(pintura().getMaskFilter() instanceof BlurMaskFilter);
		// Outer blur is not the same filter object as normal blur.
		assertTrue(pintura().getMaskFilter() != normal);
	}

	@Test
	public void opacidad() {
		pintar.findViewById(R.id.opacidad_btn).performClick();
		android.app.Dialog dialogo = ShadowDialog.getLatestDialog();
		TextView texto = (TextView) dialogo.findViewById(R.id.texto_opacidad);
		assertEquals("100%", texto.getText().toString());
		((SeekBar) dialogo.findViewById(R.id.solicita_opacidad)).setProgress(40);
		assertEquals("40%", texto.getText().toString());
		// The label follows the seek bar at once, but the alpha changes only on confirm: 40% of
		// 255 gives 102.
		assertEquals(255, pintura().getAlpha());
		dialogo.findViewById(R.id.opacidad_correcta).performClick();
		assertEquals(102, pintura().getAlpha());
	}

	/** Proveedor de la prueba: sirve la columna DATA de la imagen elegida, o no guarda nada. */
	public static class Medios extends ContentProvider {
		/**
		 * Static so a test can set the path before the activity queries, and can check afterwards
		 * that the cursor it got was closed.
		 */
		static String ruta;
		static Cursor cursor;
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] columnas, String s, String[] a, String o) {
			// Any query, whatever the uri or selection, gets one row holding ruta in the DATA
			// column.
			MatrixCursor fila = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
			fila.addRow(new Object[] {ruta});
			return cursor = fila;
		}
		public String getType(Uri uri) { return null; }
		/**
		 * Once this provider owns the MediaStore authority, insert gives null and saving reports
		 * guardarfallo.
		 */
		public Uri insert(Uri uri, ContentValues valores) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void guardar() {
		responde(R.id.guardar_btn, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, ShadowToast.shownToastCount());
		responde(R.id.guardar_btn, AlertDialog.BUTTON_POSITIVE);
		assertEquals(pintar.getString(R.string.guardarexito), ShadowToast.getTextOfLatestToast());

		Robolectric.setupContentProvider(Medios.class, MediaStore.AUTHORITY);
		responde(R.id.guardar_btn, AlertDialog.BUTTON_POSITIVE);
		assertEquals(pintar.getString(R.string.guardarfallo), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cargar() throws Exception {
		pintar.findViewById(R.id.cargar_btn).performClick();
		ShadowActivity.IntentForResult selector = shadowOf(pintar).getNextStartedActivityForResult();
		// The picker is wrapped: the started intent carries the ACTION_PICK in EXTRA_INTENT, and
		// results come back under request code 1.
		assertEquals(1, selector.requestCode);
		Intent elegir = selector.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, elegir.getAction());
		assertEquals("image/*", elegir.getType());

		Robolectric.setupContentProvider(Medios.class, "prueba");
		Intent elegida = new Intent().setData(Uri.parse("content://prueba/imagen"));
		Medios.ruta = new File(carpeta.getRoot(), "no-existe.png").getPath();
		// A path to a missing file leaves the background unset.
		shadowOf(pintar).receiveResult(selector.intent, Activity.RESULT_OK, elegida);
		assertNull(vista.getBackground());

		File imagen = carpeta.newFile("imagen.png");
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", imagen);
		Medios.ruta = imagen.getPath();
		shadowOf(pintar).receiveResult(selector.intent, Activity.RESULT_OK, elegida);
		// A 200 by 100 image is used at its own width without a ScaleDrawable, and the provider's
		// cursor has been closed.
		assertEquals(200, vista.getBackground().getIntrinsicWidth());
		assertFalse(vista.getBackground() instanceof ScaleDrawable);
		assertTrue(Medios.cursor.isClosed());

		File alta = carpeta.newFile("alta.png");
		ImageIO.write(new BufferedImage(200, 1000, BufferedImage.TYPE_INT_RGB), "png", alta);
		Medios.ruta = alta.getPath();
		shadowOf(pintar).receiveResult(selector.intent, Activity.RESULT_OK, elegida);
		// A 200 by 1000 image, taller than it is wide, ends up wrapped in a ScaleDrawable.
		assertTrue(vista.getBackground() instanceof ScaleDrawable);
	}

	@Test
	public void publiYPantallaEncendida() {
		assertTrue(((ViewGroup) pintar.findViewById(R.id.publi)).getChildAt(0) instanceof AdView);
		// The wake lock is held while the activity is resumed, released by pause and stop, and
		// taken again by restart and resume.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		control.pause().stop();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		control.restart().resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		control.pause().stop().destroy();
	}

	@Test
	public void salir() {
		ViewGroup herramientas = (ViewGroup) pintar.findViewById(R.id.pincel_btn).getParent();
		// The exit button is the last child of the toolbar that holds pincel_btn.
		herramientas.getChildAt(herramientas.getChildCount() - 1).performClick();
		assertTrue(pintar.isFinishing());
		Pintar otra = Robolectric.buildActivity(Pintar.class, PrincipalTest.pulsa(0)).setup().get();
		otra.onBackPressed();
		assertTrue(otra.isFinishing());
	}
}
