// Stand-in for Realm Java's RealmQuery: conditions on Java field names apply left to right, joined by
// AND unless or() stands between them, and not() negates the next one; distinct and sort then apply
// in the order they were called.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public class RealmQuery<E> {
    final Realm realm;
    final Class<E> type;
    /** The rows to search, or null for every stored object of type. */
    final List<E> source;
    final List<Object[]> conditions = new ArrayList<>();
    final List<UnaryOperator<List<E>>> steps = new ArrayList<>();
    boolean or, not;

    RealmQuery(Realm realm, Class<E> type, List<E> source) {
        this.realm = realm;
        this.type = type;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return add(o -> Objects.equals(value, Realm.value(o, field)));
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return add(o -> Objects.equals(value, Realm.value(o, field)));
    }

    public RealmQuery<E> in(String field, Integer[] values) {
        return add(o -> Arrays.asList(values).contains(Realm.value(o, field)));
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return text(field, value, casing, 0);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return text(field, value, casing, 1);
    }

    public RealmQuery<E> endsWith(String field, String value, Case casing) {
        return text(field, value, casing, 2);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        or = true;
        return this;
    }

    public RealmQuery<E> not() {
        not = true;
        return this;
    }

    /** Keeps the first row of each value. */
    public RealmQuery<E> distinct(String field) {
        steps.add(rows -> {
            Set<Object> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E o : rows) if (seen.add(Realm.value(o, field))) kept.add(o);
            return kept;
        });
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** Stable; nulls come first in ascending order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmQuery<E> sort(String field, Sort order) {
        Comparator<E> byField = (a, b) -> {
            Comparable x = (Comparable) Realm.value(a, field);
            Object y = Realm.value(b, field);
            return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
        };
        steps.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            sorted.sort(order == Sort.DESCENDING ? byField.reversed() : byField);
            return sorted;
        });
        return this;
    }

    /** As Realm's own check does, refuses an or() with no condition after it. */
    public RealmResults<E> findAll() {
        if (or) throw new UnsupportedOperationException("Missing right-hand side of OR");
        return new RealmResults<>(this);
    }

    /** The rows are there at once; listeners added right after this call get them on the main looper. */
    public RealmResults<E> findAllAsync() {
        RealmResults<E> results = findAll();
        Realm.post(results::fire);
        return results;
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * The found object, whose listeners are told on the main looper; with no match, a new empty
     * object of the query's class that is never delivered.
     */
    public E findFirstAsync() {
        E first = findFirst();
        if (first == null) {
            try {
                return type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Realm.post(((RealmObject) first)::fire);
        return first;
    }

    RealmQuery<E> copy() {
        RealmQuery<E> q = new RealmQuery<>(realm, type, source);
        q.conditions.addAll(conditions);
        q.steps.addAll(steps);
        return q;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (E o : source != null ? source : (List<E>) realm.rows(type.getSimpleName()))
            if (matches(o)) rows.add(o);
        for (UnaryOperator<List<E>> step : steps) rows = step.apply(rows);
        return rows;
    }

    @SuppressWarnings("unchecked")
    boolean matches(Object o) {
        Boolean result = null;
        for (Object[] c : conditions) {
            boolean m = ((Predicate<Object>) c[1]).test(o);
            result = result == null ? m : (Boolean) c[0] ? result || m : result && m;
        }
        return result == null || result;
    }

    /** where: 0 begins, 1 contains, 2 ends. */
    RealmQuery<E> text(String field, String value, Case casing, int where) {
        boolean ignoreCase = casing == Case.INSENSITIVE;
        int n = value.length();
        return add(o -> {
            Object v = Realm.value(o, field);
            if (!(v instanceof String)) return false;
            String s = (String) v;
            if (where == 0) return s.regionMatches(ignoreCase, 0, value, 0, n);
            if (where == 2) return s.regionMatches(ignoreCase, s.length() - n, value, 0, n);
            for (int i = 0; i + n <= s.length(); i++)
                if (s.regionMatches(ignoreCase, i, value, 0, n)) return true;
            return false;
        });
    }

    RealmQuery<E> add(Predicate<Object> condition) {
        conditions.add(new Object[]{or, not ? condition.negate() : condition});
        or = not = false;
        return this;
    }
}
