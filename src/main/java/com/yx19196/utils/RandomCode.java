/*
 * Singleton that draws a four-character captcha bitmap and remembers its text: each createBitmap
 * picks new characters, replaces code and draws them in random dark colours over three random
 * lines, so getCode matches only the most recently created image.
 */
package com.yx19196.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码
 */
public class RandomCode {

	// 去掉易混淆的字符
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 120;
	private static final int HEIGHT = 48;
	private static final int CODE_LENGTH = 4;
	private static RandomCode instance = new RandomCode();
	private Random random = new Random();
	private String code;

	private RandomCode() {
	}

	public static RandomCode getInstance() {
		return instance;
	}

	// 生成新验证码图片
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		paint.setTextSize(32);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// Characters sit 27 px apart from x 10, so the fourth starts at 91 inside the 120 px
			// width; baselines range from 32 to 41 within the 48 px height.
			canvas.drawText(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + random.nextInt(10), paint);
		}
		// 干扰线
		paint.setStrokeWidth(2);
		for (int i = 0; i < 3; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * Null until createBitmap first runs.
	 */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, keeping colours dark against the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
