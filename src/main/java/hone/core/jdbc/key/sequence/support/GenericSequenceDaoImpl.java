/*
 * Stores named counters as rows of a table with sequence_name and next_id columns, using the
 * named-parameter JDBC template of the Spring superclass, which needs a DataSource or template
 * before use. Each statement places the configurable table name into the SQL text and binds the
 * values as named parameters. getNextSequence first increments a row and then reads it back, so
 * the caller gets the new next_id. When no row matches it throws EmptyResultDataAccessException,
 * which DefaultSequenceKeyGenerator treats as a cue to create the row.
 */
package hone.core.jdbc.key.sequence.support;

import hone.core.jdbc.key.sequence.Sequence;
import hone.core.jdbc.key.sequence.SequenceDao;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.BeanPropertySqlParameterSource;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcDaoSupport;

/**
 * 시스템 제네릭 시퀀스 처리를 DAO.
 * 
 */
public class GenericSequenceDaoImpl extends NamedParameterJdbcDaoSupport implements SequenceDao {

    /**
     * Every method reads this when it builds its SQL, so a change takes effect from the next call.
     */
    private String tableName = "hone_sequence";
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public String getTableName() {
        return tableName;
    }

    public int createSequence(Sequence sequence) {
        String sql =
            new StringBuilder()
                .append(" insert into ").append(getTableName())
                .append(" ( ")
                .append(" sequence_name, next_id ) values ( ")
                .append(" :name, :currentValue )")
            .toString();
        
        // BeanPropertySqlParameterSource binds :name and :currentValue from the Sequence's
        // getters, so the stored next_id is the object's current value.
        return getNamedParameterJdbcTemplate().update(sql, new BeanPropertySqlParameterSource(sequence));
    }

    @SuppressWarnings("unchecked")
    public Sequence getSequence(String sequenceName) {
        String sql = " select sequence_name, next_id from " + getTableName() + " where sequence_name = :name";
        Sequence seq = null;
        
        try {
            // queryForObject throws EmptyResultDataAccessException when no row matches; that case
            // is caught below, leaving null as the result.
            seq = (Sequence)getNamedParameterJdbcTemplate().queryForObject(
                  sql
                , new MapSqlParameterSource()
                    .addValue("name", sequenceName)
                , new RowMapper(){
                    public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
                        Sequence seq = new Sequence();
                        seq.setName(rs.getString("sequence_name"));
                        seq.setCurrentValue(rs.getBigDecimal("next_id"));
                        return seq;
                    }
                });
        } catch (EmptyResultDataAccessException e) {
            // logger is the one inherited from Spring's DAO support class.
            logger.warn( "Empty ResultData at queryForObject[" + sql + "]" );
        }
        
        return seq;
    }

    public int updateSequence(Sequence sequence) {
        String sql = 
            new StringBuilder()
                .append(" update ").append(getTableName()).append(" set ")
                .append(" next_id = :currentValue ")
                .append(" where sequence_name = :name ")
            .toString();

        // Returns the number of changed rows; zero means no counter has that name.
        return getNamedParameterJdbcTemplate().update(sql, new BeanPropertySqlParameterSource(sequence));
    }

    public int removeSequence(String sequenceName) {
        String sql = " delete from " + getTableName() + " where sequence_name = :name ";
        
        return getNamedParameterJdbcTemplate().update(
              sql
            , new MapSqlParameterSource()
                .addValue("name", sequenceName)
        );
    }

    public BigDecimal getCurrentSequence(String sequenceName) {
        String sql = " select next_id from " + getTableName() + " where sequence_name = :name ";
        
        try {
            return getNamedParameterJdbcTemplate().queryForObject(
                  sql
                , new MapSqlParameterSource()
                    .addValue("name", sequenceName)
                , BigDecimal.class
            );            
        } catch(EmptyResultDataAccessException e) {
            logger.warn( "Empty ResultData at queryForObject[" + sql + "]" );
            // A missing counter reads as zero here instead of raising, unlike getNextSequence.
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal getNextSequence(String sequenceName) {
        String sql = 
              " update " + getTableName()
            + " set next_id = next_id + 1"
            + " where sequence_name = :name ";
            
        // The increment happens in SQL before the read, so stored next_id 41 becomes 42 and the
        // following read returns 42.
        int updateCount = getNamedParameterJdbcTemplate().update(
              sql
            , new MapSqlParameterSource()
                .addValue("name", sequenceName)
            );
        
        BigDecimal seqValue = null;
        if (updateCount > 0) {
            seqValue = getCurrentSequence(sequenceName);
        } else {
            // No row matched; the expected size of 1 marks the counter as missing for the caller.
            throw new EmptyResultDataAccessException(1);
        }
        return seqValue;
    }
    
}
