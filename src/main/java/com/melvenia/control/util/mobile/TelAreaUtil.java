/*
 * Builds and searches a binary index that maps phone-number prefixes to area codes. The index
 * holds an 8-byte Header of two record offsets, then an AreaCode block with a length prefix, then
 * 12-byte Records sorted by startNumber. genIndexFile reads a text file into a map, writes the
 * index with writeIndex and clears the cache. searchTel trims the number into candidate prefixes
 * and calls lookupArea, which loads the header and area table once per directory into static
 * fields before each binarySearchRecord call.
 */
package com.melvenia.control.util.mobile;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

// 查号归属地
public class TelAreaUtil {
	/**
	 * The constructor is public, so other instances can exist, but every instance shares the
	 * static header and area cache.
	 */
	public TelAreaUtil() {
	}

	private static TelAreaUtil instance = null;

	public synchronized static TelAreaUtil getInstance() {
		if (instance == null) {
			instance = new TelAreaUtil();
		}
		return instance;
	}

	private static final String indexFileName = "tel.bin";
	/**
	 * Both offsets are byte positions of record starts. lastRecordOffset is the start of the final
	 * record, and binarySearchRecord treats it as an inclusive bound.
	 */
	class Header {
		int firstRecordOffset; // 指向第一条record的offset
		int lastRecordOffset; // 指向最后一条record的offset

		public void print() {

		}

		public void write(RandomAccessFile file) throws IOException {
			file.writeInt(firstRecordOffset); // 4
			file.writeInt(lastRecordOffset);// 4
		}

		public void read(RandomAccessFile file) throws IOException {
			firstRecordOffset = file.readInt(); // 4
			lastRecordOffset = file.readInt(); // 4
		}

		public int Size() {
			return 8;
		}
	}

	private static Header header = null;

	/**
	 * Covers numbers from startNumber up to but not including startNumber + count. On disk, count
	 * fills the high 16 bits and areaIndex the low 16 bits of one int. For example, count 3 and
	 * area 5 give 0x00030005. read shifts without sign, so a count up to 65535 reads back
	 * unchanged.
	 */
	class Record {
		long startNumber;// 8
		int count; // 2
		int areaIndex;// 2

		public Record(long num, int count, int areaIndex) {
			this.startNumber = num;
			this.count = count;
			this.areaIndex = areaIndex;
		}

		public Record() {
			this(0, 0, 0);
		}

		public void print() {

		}

		/**
		 * For start 100 and count 5: 99 gives -1, 104 gives 0, and 105 gives 1.
		 */
		public int inWhich(long num) {
			if (num < startNumber) {
				return -1;
			}
			if (num >= startNumber + count) {
				return 1;
			}
			return 0;
		}

		public void write(RandomAccessFile file) throws IOException {
			file.writeLong(startNumber); // 8
			int tmp = (count << 16) + (0xffff & areaIndex);
			file.writeInt(tmp); // 4
		}

		public void read(RandomAccessFile file) throws IOException {
			startNumber = file.readLong(); // 8
			int tmp = file.readInt(); // 4
			count = tmp >>> 16;
			areaIndex = 0xffff & tmp;
		}

		public int Size() {
			return 12;
		}

	}

	/**
	 * Holds every area code as one comma-joined string. A record's areaIndex selects a code by its
	 * position in that string.
	 */
	class AreaCode {

		private String text;
		private String[] codes = null;

		public AreaCode() {
			this("");

		}

		public AreaCode(String s) {
			text = s;
			codes = null;
		}

		public void print() {

		}

		public void write(RandomAccessFile file) throws IOException {
			// getBytes() uses the platform charset, and read and Size depend on that same charset.
			file.writeInt(text.getBytes().length);
			file.write(text.getBytes());

		}

		public void read(RandomAccessFile file) throws IOException {

			int len = file.readInt();
			byte[] tmpBuf = new byte[len];
			file.read(tmpBuf);
			text = new String(tmpBuf);
		}

		public int Size() {
			return 4 + text.getBytes().length;
		}

		/**
		 * The split happens on first use and is kept. An index of -1 from a failed search gives
		 * null.
		 */
		public String getCodeByIndex(int i) {
			if (codes == null) {
				codes = text.split(",");
			}
			if (i >= 0 && codes != null && i < codes.length) {
				return codes[i];
			}

			return null;
		}

	}

	private static AreaCode areaCode = null;
	private static String loadedDir = null;

	/**
	 * Binary search over the records from startoff to endoff, both inclusive byte offsets. Returns
	 * the areaIndex of the record that contains num.
	 */
	private int binarySearchRecord(RandomAccessFile indexFile, long startoff,
			long endoff, long num, boolean defaultToNearest) throws IOException {
		Record record = new Record();
		long i;
		long j;
		i = startoff;
		j = endoff;
		do {
			// Midpoint rounded down to a whole record. With startoff 100 and endoff 136: 36 / 12 /
			// 2 * 12 + 100 = 112.
			long k = (j - i) / record.Size() / 2 * record.Size() + i; // 为二分搜索取得下一条
																		// Record的起始位置
			indexFile.seek(k);
			record.read(indexFile);

			// 判断是否找到
			if (record.inWhich(num) > 0) {
				// 向后移动
				i = k + record.Size();
				continue;
			} else {
				if (record.inWhich(num) >= 0) {
					return record.areaIndex;
				}
				// 向前移动
				j = k - record.Size();
			}
		} while (i <= j);
		// On a miss, defaultToNearest returns the area of the last record examined, which is a
		// neighbour of num. Otherwise it returns -1.
		if (defaultToNearest) {
			return record.areaIndex;
		} else {
			return -1;
		}
	}

	private String lookupArea(String indexDirectory, long searchNumber,
			boolean defaultToNearest) {
		RandomAccessFile indexFile = null;
		String rtv = null;
		try {
			String path = indexDirectory + indexFileName;
			indexFile = new RandomAccessFile(path, "r");
			// The header and area table are read only when the directory changes. They are static,
			// so all instances share them.
			if (loadedDir == null || !loadedDir.equals(indexDirectory)) {
				// Clearing loadedDir first means a read that fails partway forces a reload on the
				// next call.
				loadedDir = null;
				header = new Header();
				header.read(indexFile);
				header.print();

				areaCode = new AreaCode();
				areaCode.read(indexFile);
				areaCode.print();
				loadedDir = indexDirectory;
			}
			// This relies on the static header loaded above, for this directory or an earlier one.
			int areaIndex = binarySearchRecord(indexFile,
					header.firstRecordOffset, header.lastRecordOffset,
					searchNumber, defaultToNearest);
			rtv = areaCode.getCodeByIndex(areaIndex);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (indexFile != null) {
				try {
					indexFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rtv;
	}

	/**
	 * A same-area record extends the previous one across a gap, so gap numbers take that area.
	 * Start 100 count 5, merged with start 110 count 3, becomes count 13. A merged count that
	 * would not fit its 16 bits stays a record of its own.
	 */
	private void mergeRecord(ArrayList<Record> list, Record record) {
		int len = list.size();
		if (len > 0 && list.get(len - 1).areaIndex == record.areaIndex
				&& record.startNumber + record.count - list.get(len - 1).startNumber <= 0xffff) {
			Record last = list.get(len - 1);
			last.count = (int) (record.startNumber - last.startNumber)
					+ record.count;
		} else {
			list.add(record);
		}
	}

	/**
	 * Writes codeMap as an index file at the path given.
	 */
	private void writeIndex(String index, HashMap<Long, String> codeMap) {
		ArrayList<String> tmp = new ArrayList<String>(codeMap.values());
		ArrayList<String> areaList = new ArrayList<String>();
		// An area's index is its position here. Positions follow HashMap value order, so they can
		// differ between builds.
		for (String area : tmp) {
			if (!areaList.contains(area)) {
				areaList.add(area);
			}
		}
		tmp.clear();

		final StringBuffer areaDataBuffer = new StringBuffer();
		for (String area : areaList) {
			areaDataBuffer.append(area + ",");
		}
		// An empty map leaves nothing here to delete and throws.
		areaDataBuffer.deleteCharAt(areaDataBuffer.length() - 1);
		final AreaCode areaRecord = new AreaCode(areaDataBuffer.toString());
		areaRecord.print();

		ArrayList<Long> numList = new ArrayList<Long>(codeMap.keySet());
		Collections.sort(numList);

		ArrayList<Record> recordList = new ArrayList<Record>();
		
		long firstNum = 0;
		String code = null;
		int count = 0;

		// Sorted numbers form runs of consecutive numbers with the same code. 100, 101 and 102
		// with code A give the run (100, 3). A following 105 with code A then merges into count 6.
		for (Long item : numList) {
			if (count == 0) {
				firstNum = item;
				code = codeMap.get(item);
				count = 1;
			} else {
				if (item == firstNum + count && code.equals(codeMap.get(item))) {
					count++;
				} else if (recordList.size() == 0) {
					Record record = new Record(firstNum, count,
							areaList.indexOf(code));
					recordList.add(record);

					firstNum = item;
					code = codeMap.get(item);
					count = 1;
				} else {
					Record record = new Record(firstNum, count,
							areaList.indexOf(code));
					mergeRecord(recordList, record);
					firstNum = item;
					code = codeMap.get(item);
					count = 1;
				}
			}
		}
		// Flushes the last run, which the loop never emits.
		mergeRecord(recordList, new Record(firstNum, count, areaList.indexOf(code)));
		

		RandomAccessFile indexFile;
		try {
			indexFile = new RandomAccessFile(index, "rw");
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			indexFile.seek(0);
			final Header header = new Header();

			// Records begin right after the header and the area block.
			header.firstRecordOffset = header.Size() + areaRecord.Size();
			// Offset of the last record's start. With three records and a first offset of 20, this
			// gives 20 + 12 * 2 = 44.
			header.lastRecordOffset = header.firstRecordOffset
					+ recordList.get(0).Size() * (recordList.size() - 1);
			header.print();
			header.write(indexFile);
			areaRecord.write(indexFile);

			for (Record record : recordList) {
				record.write(indexFile);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (indexFile != null) {
					indexFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private ArrayList<String> readLines(String path) {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(new FileInputStream(path)));
			String temp = reader.readLine();
			while (temp != null) {
				lines.add(temp);
				temp = reader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return lines;
	}

	// 每行: 若干号码, 最后一项去掉首字符后为区号
	HashMap<Long, String> buildCodeMap(ArrayList<String> lines) {
		HashMap<Long, String> codeMap = new HashMap<Long, String>();
		for (String line : lines) {
			String list[] = line.split(" ");
			final int len = list.length;
			String code = list[len - 1].substring(1);
			for (int i = 0; i < len - 1; i++) {
				codeMap.put(Long.valueOf(list[i]), code);
			}
		}
		return codeMap;
	}

	/**
	 * Equal to indexFileName, so the file genIndexFile writes is the one lookupArea opens.
	 */
	public final String AREADATA="tel.bin";
	
	public void genIndexFile(String indexPath, String telPath) {
		ArrayList<String> lines = readLines(telPath);
		HashMap<Long, String> codeMap = buildCodeMap(lines);
		writeIndex(indexPath+AREADATA, codeMap);
		// Forces the next lookup to reread the rebuilt file.
		loadedDir = null;
	}

	public String searchTel(String indexDirectory, String searchTelString) {
		return searchTel(indexDirectory, searchTelString, false);
	}

	/**
	 * The input needs at least two characters after an optional '+', because charAt is read at
	 * positions 0 and 1.
	 */
	public String searchTel(String indexDirectory, String searchTelString,
			boolean backward) {
		final StringBuffer telString = new StringBuffer(searchTelString);
		if (telString.charAt(0) == '+') {
			telString.deleteCharAt(0);
		}

		if (telString.charAt(0) == '8' && telString.charAt(1) == '6') {
			telString.delete(0, 2);
		}

		String area;

		// For "01012345678": the 0 is dropped and "101" is looked up exactly. On a miss, the
		// number is cut to "10" for the final lookup.
		if (telString.charAt(0) == '0') {
			telString.deleteCharAt(0);
			if (telString.length() >= 3) {
				telString.delete(3, telString.length());
			}
			area = lookupArea(indexDirectory,
					Long.valueOf(telString.toString()), false);
			if (area != null) {
				return area;
			}
			if (telString.length() >= 2) {
				telString.delete(2, telString.length());
			}
		} else if (telString.charAt(0) == '1') {
			if (telString.length() > 7) {
				area = lookupArea(indexDirectory,
						Long.valueOf(telString.substring(0, 8)), false);
				if (area != null) {
					return area;
				}
				area = lookupArea(indexDirectory,
						Long.valueOf(telString.toString()), false);
				if (area != null) {
					return area;
				}
				if (telString.length() > 7) {
					telString.delete(7, telString.length());
				}
			}
		}

		// Only this last attempt honours backward, which lets a miss fall back to the nearest
		// record.
		area = lookupArea(indexDirectory, Long.valueOf(telString.toString()),
				backward);

		return area;
	}

	/**
	 * Computed from the external storage root when the class loads.
	 */
	public static final String DATABASE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CXDM" + "/DownloadCaiXiangImage" + "/";
}
