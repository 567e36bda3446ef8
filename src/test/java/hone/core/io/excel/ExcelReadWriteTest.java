/*
 * Round-trips two rows, each holding a string, a double and a date, through each Excel writer and
 * reads them back with the POI and JXL readers. Pull mode calls read once per row until it returns
 * null, and push mode has read hand each row to a callback. A hand-built sheet with gaps shows how
 * each reader reports blank cells, booleans, formula results, missing cells and a missing row.
 * Separate cases cover a workbook with a chart, a BigDecimal written by JXL and a sheet index the
 * file lacks.
 */
package hone.core.io.excel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import hone.core.HoneException;
import hone.core.io.DataWriter;
import hone.core.io.InputSource;
import hone.core.io.OutputTarget;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.excel.jxl.JxlExcelReader;
import hone.core.io.excel.jxl.JxlExcelWriter;
import hone.core.io.excel.poi.HSSFExcelReader;
import hone.core.io.excel.poi.HSSFExcelWriter;
import hone.core.io.excel.poi.XSSFExcelReader;
import hone.core.io.excel.poi.XSSFExcelWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelReadWriteTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every writer writes these fixture rows and expects them back unchanged, so each reader must
     * return Double and Date objects, not text.
     */
    private final Object[][] rows;

    public ExcelReadWriteTest() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rows = new Object[][] {
            { "kim", 1.5d, format.parse("2026-01-02 03:04:05") },
            { "lee", 20.0d, format.parse("2025-12-31 23:59:00") } };
    }

    /**
     * Writes every fixture row and closes the writer before returning, so the readers open a
     * finished file.
     */
    private File write(String name, Function<OutputTarget, DataWriter> writerFactory) throws Exception {
        File file = folder.newFile(name);
        DataWriter writer = writerFactory.apply(new OutputTarget(file));
        for (Object[] row : rows) {
            writer.write(row);
        }
        writer.close();
        return file;
    }

    /** a sheet with a blank cell, a boolean, a string formula, a missing cell and a missing row */
    private File gaps(String name, Workbook workbook) throws Exception {
        Row row = workbook.createSheet("gaps").createRow(0);
        row.createCell(0).setCellValue("a");
        // A cell that has a style but no value is a blank cell.
        row.createCell(1).setCellStyle(workbook.createCellStyle());
        row.createCell(2).setCellValue(true);
        Cell formula = row.createCell(3);
        formula.setCellFormula("\"x\"&\"y\"");
        // Evaluating the formula stores its cached result, and the readers are expected to return
        // that "xy", not the formula text.
        workbook.getCreationHelper().createFormulaEvaluator().evaluateFormulaCell(formula);
        // Row 1 is never created, so a missing row lies between rows 0 and 2, and column 1 of row
        // 2 is a missing cell.
        row = workbook.getSheet("gaps").createRow(2);
        row.createCell(0).setCellValue("c");
        row.createCell(2).setCellValue(1.5);
        File file = folder.newFile(name);
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }
        return file;
    }

    private void assertRows(Object[][] expected, List<Object[]> actual) {
        assertEquals(expected.length, actual.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], actual.get(i));
        }
    }

    private void assertPull(PullReader reader, Object[]... expected) {
        List<Object[]> actual = new ArrayList<Object[]>();
        // The pull helper stops at the first null and closes the reader itself; the push helper
        // closes nothing.
        for (Object[] row = reader.read(); row != null; row = reader.read()) {
            actual.add(row);
        }
        reader.close();
        assertRows(expected, actual);
    }

    private void assertPush(PushReader reader, Object[]... expected) {
        List<Object[]> actual = new ArrayList<Object[]>();
        // The reader calls the callback once for each row it delivers.
        reader.read(actual::add);
        assertRows(expected, actual);
    }

    @Test
    public void xlsxWrittenByXssfWriterIsReadPullAndPush() throws Exception {
        File file = write("rows.xlsx", target -> new XSSFExcelWriter(target, "rows"));
        assertPull(new XSSFExcelReader(new InputSource(file), 0), rows);
        assertPush(new XSSFExcelReader(new InputSource(file), 0), rows);

        // values keep their columns; the streaming workbook writes its text as inline strings
        SXSSFWorkbook streamed = new SXSSFWorkbook();
        File gaps = gaps("gaps.xlsx", streamed);
        // dispose deletes the temporary files the streaming workbook used while it was writing.
        streamed.dispose();
        // Pull gives null for the blank and the missing cell, a Boolean, and an empty array for
        // the missing row. Push on xlsx gives empty strings and the text "TRUE", and skips the
        // missing row entirely.
        assertPull(new XSSFExcelReader(new InputSource(gaps), 0),
                new Object[] { "a", null, true, "xy" }, new Object[0], new Object[] { "c", null, 1.5 });
        assertPush(new XSSFExcelReader(new InputSource(gaps), 0),
                new Object[] { "a", "", "TRUE", "xy" }, new Object[] { "c", "", 1.5 });
    }

    @Test
    public void xlsWrittenByHssfWriterIsReadByHssfAndJxl() throws Exception {
        File file = write("rows.xls", target -> new HSSFExcelWriter(target, "rows"));
        assertPull(new HSSFExcelReader(new InputSource(file), 0), rows);
        assertPush(new HSSFExcelReader(new InputSource(file), 0), rows);
        // JXL reads the HSSF file back to the same values, so both libraries agree on the number
        // and date cells.
        assertPull(new JxlExcelReader(new InputSource(file), 0), rows);

        File gaps = gaps("gaps.xls", new HSSFWorkbook());
        assertPull(new HSSFExcelReader(new InputSource(gaps), 0),
                new Object[] { "a", null, true, "xy" }, new Object[0], new Object[] { "c", null, 1.5 });
        // HSSF push differs from XSSF push: the boolean stays a Boolean, and the missing row still
        // arrives as an empty array.
        assertPush(new HSSFExcelReader(new InputSource(gaps), 0),
                new Object[] { "a", "", true, "xy" }, new Object[0], new Object[] { "c", "", 1.5 });

        // the first sheet holds an embedded chart, which is no sheet of its own
        File chart = new File(getClass().getResource("/chart.xls").toURI());
        // Index 1 must reach the worksheet whose single row holds "two".
        assertPush(new HSSFExcelReader(new InputSource(chart), 1), new Object[] { "two" });
    }

    @Test
    public void xlsWrittenByJxlWriterIsReadPullAndPush() throws Exception {
        File file = write("jxl.xls", target -> new JxlExcelWriter(target, "rows"));
        assertPull(new JxlExcelReader(new InputSource(file), 0), rows);
        assertPush(new JxlExcelReader(new InputSource(file), 0), rows);

        File decimal = folder.newFile("decimal.xls");
        DataWriter writer = new JxlExcelWriter(new OutputTarget(decimal), "rows");
        writer.write(new Object[] { new BigDecimal("2.50") });
        writer.close();
        // The BigDecimal written by JXL comes back as the text "2.50", keeping its trailing zero,
        // rather than as a number.
        assertPull(new JxlExcelReader(new InputSource(decimal), 0), new Object[] { "2.50" });
    }

    @Test(expected = HoneException.class)
    public void xlsxReaderRefusesASheetTheFileDoesNotHave() throws Exception {
        File file = write("one-sheet.xlsx", target -> new XSSFExcelWriter(target, "rows"));
        // The file has only sheet 0, so either the constructor or read must throw HoneException
        // for index 1.
        new XSSFExcelReader(new InputSource(file), 1).read(row -> { });
    }
}
