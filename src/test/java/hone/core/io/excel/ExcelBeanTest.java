package hone.core.io.excel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hone.core.io.BeanPushReader;
import hone.core.io.InputSource;
import hone.core.io.OutputTarget;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.convert.ArrayDtoConverter;
import hone.core.io.convert.field.DateFieldConverter;
import hone.core.io.convert.meta.FieldMetaData;
import hone.core.io.convert.meta.MetaDataSet;
import hone.core.io.excel.poi.XSSFExcelReader;
import hone.core.io.excel.poi.XSSFExcelWriter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelBeanTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Public, static and with a no-argument constructor, so it can be created by reflection
     * without an outer instance.
     */
    public static class Member {
        private String name;
        private double score;
        private Date joined;
        private String joinedDay;
        private long points;

        public Member() {
        }

        public Member(String name, double score, Date joined) {
            this.name = name;
            this.score = score;
            this.joined = joined;
        }

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public double getScore() { return score; }
        public void setScore(double score) { this.score = score; }
        public Date getJoined() { return joined; }
        public void setJoined(Date joined) { this.joined = joined; }
        public String getJoinedDay() { return joinedDay; }
        public void setJoinedDay(String joinedDay) { this.joinedDay = joinedDay; }
        public long getPoints() { return points; }
        public void setPoints(long points) { this.points = points; }
    }

    @Test
    public void beansWrittenToXlsxAreReadBack() throws Exception {
        // Minute precision only; the date cell must come back equal to this Date.
        Date joined = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-03-04 10:30");
        File file = folder.newFile("members.xlsx");

        // column 2 is left empty
        MetaDataSet columns = new MetaDataSet(new FieldMetaData[] {
            new FieldMetaData(0, "name"), new FieldMetaData(1, "score"), new FieldMetaData(3, "joined") });
        ExcelBeanWriter writer = new ExcelBeanWriter(new XSSFExcelWriter(new OutputTarget(file), "members"),
                new ArrayDtoConverter<Member>(columns, Member.class));
        writer.write(new Member("kim", 9.5, joined));
        // The int 7 widens to 7.0 in the double score.
        writer.write(new Member("lee", 7, joined));
        writer.close();

        // the date column again, as text through its own converter, and the score column into a long
        columns.add(3, "joinedDay", new DateFieldConverter("yyyy-MM-dd"));
        // The score 9.5 read into the long points must give 9, as asserted below.
        columns.add(1, "points");
        // The writer is already closed, so the two added columns take part only in reading.
        ArrayDtoConverter<Member> converter = new ArrayDtoConverter<Member>(columns, Member.class);

        // XSSFExcelReader serves both reader kinds; the cast picks the pull constructor of
        // ExcelBeanReader.
        ExcelBeanReader<Member> pull = new ExcelBeanReader<Member>((PullReader) new XSSFExcelReader(new InputSource(file), 0), converter);
        Member kim = pull.read();
        assertEquals("kim", kim.getName());
        assertEquals(9.5, kim.getScore(), 0);
        assertEquals(joined, kim.getJoined());
        assertEquals("2026-03-04", kim.getJoinedDay());
        assertEquals(9, kim.getPoints());
        assertEquals("lee", pull.read().getName());
        // null after the last row marks the end of the sheet.
        assertNull(pull.read());
        pull.close();

        List<Member> pushed = new ArrayList<Member>();
        // The same reader type, cast the other way, selects the push constructor.
        BeanPushReader<Member> push = new ExcelBeanReader<Member>((PushReader) new XSSFExcelReader(new InputSource(file), 0), converter);
        push.readBeans(pushed::add);
        assertEquals(2, pushed.size());
        assertEquals(7, pushed.get(1).getScore(), 0);
        ((ExcelBeanReader<Member>) push).close();

        // a column named for a property the bean lacks is skipped, the others are still filled
        MetaDataSet lacking = new MetaDataSet(new FieldMetaData[] { new FieldMetaData(0, "name"), new FieldMetaData(1, "rank") });
        // "rank" has no property on Member; reading must still fill name rather than fail.
        ExcelBeanReader<Member> partial = new ExcelBeanReader<Member>((PullReader) new XSSFExcelReader(new InputSource(file), 0),
                new ArrayDtoConverter<Member>(lacking, Member.class));
        assertEquals("kim", partial.read().getName());
        partial.close();
    }
}
