-- Sequence table read and written by hone.core.jdbc.key.sequence.support.GenericSequenceDaoImpl
create table hone_sequence (
    sequence_name varchar(100) not null primary key,
    next_id decimal(20) not null
);
