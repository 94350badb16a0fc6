/*
 * Drives the export classes directly. IloLipExcelFileWrite saves an .xls from declared variables,
 * the test fills result cells as the solver would, and IloLipExcelFileRead reads them back.
 * IloLipDatFile is checked line by line against the sheet ranges it names, and IloLipZip against
 * the entry names it stores. AssociativeTest provides the list values whose shapes decide the
 * sheet layouts. Each test writes into its own temporary folder, so the fixed names Modell.xls and
 * Modell.dat never collide between tests.
 */
package ilog.lip.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.test.AssociativeTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The route without ILOG, without its dialogs: Excel and .dat out, Excel back in, the zip.
 */
public class ExportTest {

	/**
	 * JUnit creates a fresh directory before each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes into a cell that must already exist. HSSFSheet.getRow and HSSFRow.getCell give null
	 * for a row or cell that was never created, so a position the writer did not lay out ends in a
	 * NullPointerException.
	 */
	private static void enter(HSSFSheet sheet, int row, int column, double value) {
		sheet.getRow(row).getCell(column).setCellValue(value);
	}

	@Test
	public void resultsEnteredInTheExportedExcelAreReadBackIntoTheOutputs() throws Exception {
		// Only used to supply list values through getElement and its public fields; its contents
		// are taken as they are.
		AssociativeTest mod = new AssociativeTest();
		IloLipExcelFileWrite writer = new IloLipExcelFileWrite(folder.getRoot().getPath(), "Modell");
		// Scalars of both directions go to the Variable sheet. gewinn's value cell is row 1,
		// column 1 (B2, as the .dat test also shows), and the test has to create that cell itself
		// below.
		writer.addInputVariable("tage", "tage", 5, int.class);
		writer.addOutputVariable("gewinn", "gewinn", 0, int.class);
		// Arrays get a sheet named after the variable. The zero values only fix the shape: three
		// cells for anzahl and a 2x2 block for plan.
		writer.addOutputVariable("anzahl", "anzahl", new int[] { 0, 0, 0 }, int[].class);
		writer.addOutputVariable("plan", "plan", new double[][] { { 0, 0 }, { 0, 0 } }, double[][].class);
		// Sheets of these lists carry their keys in row 0 and, for two-dimensional lists, in
		// column 0 too. That is why results sit at offsets such as (2,3) rather than (0,0).
		for (String name : new String[] { "out", "outDouble", "outFloat", "outStringFloatIntValue" })
			writer.addOutputVariable(name, name, mod.getElement(name), AssociativeList.class);
		// A table of size 2 ordered by key gives a key row A, B and one value row below it, so
		// cell (1,1) is the value under B.
		AssociativeList namen = new AssociativeList(2, false, AssociativeList.OrderType.KEY, String.class, Integer.class);
		namen.add("A", 0);
		namen.add("B", 0);
		writer.addOutputVariable("namen", "namen", namen, AssociativeList.class);
		// Must run before the workbook is opened, because the file exists only after it.
		writer.Save();

		// Die Ergebnisse eintragen, wie SheetWrite es taete
		File xls = new File(folder.getRoot(), "Modell.xls");
		// The workbook is changed in memory and written back over the same file, so the reader
		// sees the entered results as if the solve had written them.
		HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(xls));
		// Unlike the array and list cells, gewinn's value cell does not exist after Save(), so it
		// is created here instead of going through enter.
		workbook.getSheet("Variable").getRow(1).createCell(1).setCellValue(470);
		enter(workbook.getSheet("anzahl"), 0, 2, 3);
		enter(workbook.getSheet("plan"), 1, 0, 2.5);
		// Row 2 is key B (row 1 is A) and column 3 is key H (columns 1 to 4 are F, G, H, I), so
		// this is out[B][H]. The .dat range B2:E4 names the same data area.
		enter(workbook.getSheet("out"), 2, 3, 7);
		enter(workbook.getSheet("outDouble"), 1, 1, 1.5);
		enter(workbook.getSheet("outFloat"), 1, 2, 3.25);
		// Row 3 is outer key C and column 1 is inner key 11.11, read back below as 700.
		enter(workbook.getSheet("outStringFloatIntValue"), 3, 1, 700);
		enter(workbook.getSheet("namen"), 1, 1, 42);
		workbook.write(new FileOutputStream(xls));

		IloLipExcelFileRead reader = new IloLipExcelFileRead(xls.getPath());
		// tage was never entered, so 5 comes from the value the writer put in the file.
		assertEquals(5, reader.readInt("tage"));
		assertEquals(470, reader.readInt("gewinn"));
		// Only the third cell was set; the first two keep the zeros the writer saved.
		assertArrayEquals(new int[] { 0, 0, 3 }, reader.readInt1Dim("anzahl", new int[3]));
		assertEquals(2.5, reader.readDouble2Dim("plan", new double[2][2])[1][0], 0);
		assertEquals(7, ((AssociativeList) reader.readAssociativeList("out", mod.out).get("B").getValue()).get("H").getValue());
		// The list values come back as Float, so the boxed 1.5f and 3.25f must match exactly. Both
		// numbers are exact in binary.
		assertEquals(1.5f, reader.readAssociativeList("outDouble", mod.outDouble).get(20).getValue());
		assertEquals(3.25f, reader.readAssociativeList("outFloat", mod.outFloat).get(33.33f).getValue());
		AssociativeList c = (AssociativeList) reader.readAssociativeList("outStringFloatIntValue", mod.outStringFloatIntValue)
				.get("C").getValue();
		assertEquals(700, c.get(11.11f).getValue());
		assertEquals(42, reader.readAssociativeList("namen", namen).get("B").getValue());
	}

	@Test
	public void aModelExportedTwiceKeepsItsNames() throws Exception {
		AssociativeTest mod = new AssociativeTest();
		List<String> sheets = new ArrayList<String>();
		for (String export : new String[] { "erster", "zweiter" }) {
			File dir = folder.newFolder(export);
			mod.exportExcel(dir.getPath());
			HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(new File(dir, "AssociativeTestModell.xls")));
			String names = "";
			for (int i = 0; i < workbook.getNumberOfSheets(); i++)
				names += workbook.getSheetName(i) + " ";
			sheets.add(names);
		}
		assertEquals(sheets.get(0), sheets.get(1));
	}

	@Test
	public void datFileNamesTheSheetsAndRanges() throws Exception {
		AssociativeTest mod = new AssociativeTest();
		IloLipDatFile dat = new IloLipDatFile(folder.getRoot().getPath(), "Modell");
		dat.addInputVariable("test", "test", mod.test, AssociativeList.class);
		dat.addInputVariable("oneDim", "oneDim", mod.oneDim, AssociativeList.class);
		dat.addInputVariable("inputArray", "inputArray", mod.inputArray, AssociativeList.class);
		dat.addInputVariable("emptyList", "emptyList", mod.emptyList, AssociativeList.class);
		dat.addInputVariable("plan", "plan", new int[2][3], int[][].class);
		dat.addInputVariable("tage", "tage", 5, int.class);
		dat.addOutputVariable("gewinn", "gewinn", 0, int.class);
		dat.addOutputVariable("anzahl", "anzahl", new int[4], int[].class);
		dat.addOutputVariable("outDouble", "outDouble", mod.outDouble, AssociativeList.class);
		dat.addOutputVariable("out", "out", mod.out, AssociativeList.class);
		dat.Save();

		assertEquals(String.join("\n",
				"SheetConnection sheet(\"Modell.xls\");",
				"test from SheetRead(sheet, \"'test'!A1:C1\");",
				"oneDim from SheetRead(sheet, \"'oneDim'!A2:C2\");",
				"inputArray from SheetRead(sheet, \"'inputArray'!B2:E4\");",
				"emptyList= [];",
				"plan from SheetRead(sheet, \"'plan'!A1:C2\");",
				"tage from SheetRead(sheet, \"'Variable'!B1\");",
				"gewinn to SheetWrite(sheet, \"'Variable'!B2\");",
				"anzahl to SheetWrite(sheet, \"'anzahl'!A1:D1\");",
				"outDouble to SheetWrite(sheet, \"'outDouble'!A2:C2\");",
				"out to SheetWrite(sheet, \"'out'!B2:E4\");"),
				new String(Files.readAllBytes(new File(folder.getRoot(), "Modell.dat").toPath()), "UTF-8"));
	}

	@Test
	public void zipHoldsTheFilesInsideTheirFolder() throws Exception {
		File model = folder.newFolder("Modell");
		Files.write(new File(model, "Modell.mod").toPath(), "int n = ...;".getBytes("UTF-8"));
		Files.write(new File(model, "Modell.dat").toPath(), "n = 1;".getBytes("UTF-8"));
		File zip = new File(folder.getRoot(), "export.zip");
		new IloLipZip(model.getPath(), zip.getPath());

		List<String> entries = new ArrayList<String>();
		ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
		for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry())
			entries.add(entry.getName());
		in.close();
		Collections.sort(entries);
		assertEquals(List.of("Modell/Modell.dat", "Modell/Modell.mod"), entries);
	}
}
