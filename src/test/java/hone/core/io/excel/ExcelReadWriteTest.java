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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelReadWriteTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Object[][] rows;

    public ExcelReadWriteTest() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        rows = new Object[][] {
            { "kim", 1.5d, format.parse("2026-01-02 03:04:05") },
            { "lee", 20.0d, format.parse("2025-12-31 23:59:00") } };
    }

    private File write(String name, Function<OutputTarget, DataWriter> writerFactory) throws Exception {
        File file = folder.newFile(name);
        DataWriter writer = writerFactory.apply(new OutputTarget(file));
        for (Object[] row : rows) {
            writer.write(row);
        }
        writer.close();
        return file;
    }

    private void assertRows(List<Object[]> actual) {
        assertEquals(rows.length, actual.size());
        for (int i = 0; i < rows.length; i++) {
            assertArrayEquals(rows[i], actual.get(i));
        }
    }

    private void assertPull(PullReader reader) {
        List<Object[]> actual = new ArrayList<Object[]>();
        for (Object[] row = reader.read(); row != null; row = reader.read()) {
            actual.add(row);
        }
        reader.close();
        assertRows(actual);
    }

    private void assertPush(PushReader reader) {
        List<Object[]> actual = new ArrayList<Object[]>();
        reader.read(actual::add);
        assertRows(actual);
    }

    @Test
    public void xlsxWrittenByXssfWriterIsReadPullAndPush() throws Exception {
        File file = write("rows.xlsx", target -> new XSSFExcelWriter(target, "rows"));
        assertPull(new XSSFExcelReader(new InputSource(file), 0));
        assertPush(new XSSFExcelReader(new InputSource(file), 0));
    }

    @Test
    public void xlsWrittenByHssfWriterIsReadByHssfAndJxl() throws Exception {
        File file = write("rows.xls", target -> new HSSFExcelWriter(target, "rows"));
        assertPull(new HSSFExcelReader(new InputSource(file), 0));
        assertPush(new HSSFExcelReader(new InputSource(file), 0));
        assertPull(new JxlExcelReader(new InputSource(file), 0));
    }

    @Test
    public void xlsWrittenByJxlWriterIsReadPullAndPush() throws Exception {
        File file = write("jxl.xls", target -> new JxlExcelWriter(target, "rows"));
        assertPull(new JxlExcelReader(new InputSource(file), 0));
        assertPush(new JxlExcelReader(new InputSource(file), 0));
    }

    @Test(expected = HoneException.class)
    public void xlsxReaderRefusesASheetTheFileDoesNotHave() throws Exception {
        File file = write("one-sheet.xlsx", target -> new XSSFExcelWriter(target, "rows"));
        new XSSFExcelReader(new InputSource(file), 1).read(row -> { });
    }
}
