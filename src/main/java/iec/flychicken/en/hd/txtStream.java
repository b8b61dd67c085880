/*
 * Loads text assets through GameMID.gm and parses text built from semicolons and commas into rows
 * of integers. readFile and read3File return the raw text. read2 drops the part of such text up to
 * the first semicolon and turns each following semicolon-ended segment into one row of numbers.
 */
package iec.flychicken.en.hd;

import java.io.InputStream;

public class txtStream {

	public static String readFile(String name) {
		String strReturn = "";

		InputStream in;
		try {

			in = GameMID.gm.getAssets().open(name);

			// The whole asset is read with one call into a buffer sized by available(); on any
			// exception the trace is printed and the result stays empty.
			int length = in.available();

			byte buffer[] = new byte[length];

			in.read(buffer);
			in.close();
			strReturn = new String(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strReturn;
	}	


	public static String read3File(String name1, String name2, String name3) {
		StringBuffer sb = new StringBuffer();
		String name;
		for (int i = 0; i < 3; i++) {		
			name=name1;
			if (i==1) {
				name=name2;
			}else if (i==2) {
				name=name3;
			}
			InputStream in;
			
			try {

				in = GameMID.gm.getAssets().open(name);
				
				int length = in.available();

				byte buffer[] = new byte[length];

				in.read(buffer);
				in.close();
				sb.append(new String(buffer));
				// For the first two files the last semicolon in the buffer is removed before the
				// next file is appended; a file with no semicolon makes deleteCharAt(-1) throw,
				// which is caught and printed.
				int sindex=sb.lastIndexOf(";");
				if (i!=2) {
					sb.deleteCharAt(sindex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		System.out.println("string:"+sb.toString());
		return sb.toString();
	}
/**
 * Example: "h;1,2;4;" leaves "1,2;4;", counts 2 segments and returns rows {1,2} and {4}.
 */
public static int[][] read2(String nr) {
		int[][] num;
		int index = nr.indexOf(";");
		nr = nr.substring(index + 1);
		String bson = nr;

		// Counts semicolons to size the outer array, stopping once one character or fewer remains.
		int count = 0;
		while (true) {
			int n = bson.indexOf(";");
			if (n != -1) {
				if (bson.length() > 1) {
					bson = bson.substring(n + 1);
				} else {
					break;
				}
				count++;
			} else {
				break;
			}
		}

		num = new int[count][];
		String son = nr;
		int seton = 0;
		while (true) {
			if (son.indexOf(";") != -1) {

				int b = 0;
				String lie = son;
				// Counts the commas before this segment's semicolon to size its row.
				while (true) {
					if (lie.indexOf(",") < lie.indexOf(";")
							&& lie.indexOf(",") >= 0) {
						b++;
						lie = lie.substring(lie.indexOf(",") + 1);
					} else {
						break;
					}
				}
				int[] a = new int[b + 1];
				int count2 = 0;
				while (true) {
					if (son.indexOf(";") > 0) {

						index = son.indexOf(",");
						int index_end = son.indexOf(";");
						if (!(index < 0 || index > index_end)) {
							// Integer.parseInt takes each number exactly as written, so spaces or
							// line breaks inside a segment throw NumberFormatException, which
							// read2 does not catch.
							a[count2] = Integer.parseInt(son.substring(0, index));

						} else {
							a[count2] = Integer.parseInt(son.substring(0,
									index_end));

						}
						count2++;
						if (index < 0 || index > index_end) {
							break;
						}
						son = son.substring(son.indexOf(",") + 1);
					} else {
						break;
					}
				}
				// An empty segment leaves its row as {0}, because the inner loop stops at once
				// when the semicolon comes first.
				num[seton] = a;
				if (son.length() > son.indexOf(";") + 1) {
					son = son.substring(son.indexOf(";") + 1);
				} else {
					break;
				}
				seton++;
			} else {
				break;
			}
		}		
		return num;
	}
}
