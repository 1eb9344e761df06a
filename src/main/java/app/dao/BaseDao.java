package app.dao;

import W2.F_2;
import W2.N0_2;
import W2.p_2;

/**
 * Shared write operations; each call takes any number of entities and writes them in one
 * transaction.
 */
public interface BaseDao<T> {
    @F_2(onConflict = 1)
    void insert(@Jg.l_2 T... entity);

    @N0_2
    void update(@Jg.l_2 T... entity);

    @p_2
    void delete(@Jg.l_2 T... entity);
}
