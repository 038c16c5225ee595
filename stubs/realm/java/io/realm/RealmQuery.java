// Stand-in for Realm Java (io.realm:realm-android-library), whose native core loads on Android devices only: RealmQuery, in memory.
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Stands in for io.realm.RealmQuery: conditions on field names (dotted paths follow links) joined
 * by and, or, not and groups, as Realm's query builder joins them.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    /** Each group is a disjunction of conjunctions; the innermost open group is on top. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final Deque<Boolean> groupNegated = new ArrayDeque<>();
    private boolean negateNext;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private static Predicate<Object> matches(List<List<Predicate<Object>>> group) {
        return row -> group.stream().anyMatch(terms -> terms.stream().allMatch(term -> term.test(row)));
    }

    private RealmQuery<E> add(Predicate<Object> predicate) {
        Predicate<Object> term = negateNext ? predicate.negate() : predicate;
        negateNext = false;
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(term);
        return this;
    }

    private RealmQuery<E> test(String field, Predicate<Object> valueTest) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        return add(row -> valueTest.test(RealmStore.read(row, field)));
    }

    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    private RealmQuery<E> equal(String field, Object value) {
        return test(field, v -> same(v, value));
    }

    private RealmQuery<E> order(String field, Object value, Predicate<Integer> sign) {
        return test(field, v -> v != null && value != null && sign.test(compare(v, value)));
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Long value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Boolean value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Double value) {
        return equal(field, value);
    }

    public RealmQuery<E> equalTo(String field, Date value) {
        return equal(field, value);
    }

    public RealmQuery<E> notEqualTo(String field, String value) {
        return test(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Integer value) {
        return test(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Long value) {
        return test(field, v -> !same(v, value));
    }

    public RealmQuery<E> notEqualTo(String field, Boolean value) {
        return test(field, v -> !same(v, value));
    }

    public RealmQuery<E> in(String field, String[] values) {
        return test(field, v -> Arrays.asList(values).contains(v));
    }

    public RealmQuery<E> contains(String field, String value) {
        // Matches any field type by its toString text, where Realm allows contains only on string
        // fields.
        return test(field, v -> v != null && v.toString().contains(value));
    }

    public RealmQuery<E> isNull(String field) {
        return test(field, Objects::isNull);
    }

    public RealmQuery<E> isNotNull(String field) {
        return test(field, Objects::nonNull);
    }

    public RealmQuery<E> lessThan(String field, long value) {
        return order(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String field, double value) {
        return order(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String field, Date value) {
        return order(field, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, long value) {
        return order(field, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Date value) {
        return order(field, value, c -> c <= 0);
    }

    public RealmQuery<E> greaterThan(String field, long value) {
        return order(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String field, double value) {
        return order(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String field, Date value) {
        return order(field, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, long value) {
        return order(field, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Date value) {
        return order(field, value, c -> c >= 0);
    }

    public RealmQuery<E> beginGroup() {
        groupNegated.push(negateNext);
        negateNext = false;
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) {
            throw new UnsupportedOperationException("Subgroups are not properly closed.");
        }
        Predicate<Object> group = matches(groups.pop());
        negateNext = groupNegated.pop();
        return add(group);
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = true;
        return this;
    }

    private Comparator<Object> order;

    Predicate<Object> predicate() {
        if (groups.size() != 1) {
            throw new UnsupportedOperationException("Subgroups are not properly closed.");
        }
        return matches(groups.peek());
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort sortOrder) {
        RealmStore.field(clazz, field.split("\\.")[0]);
        Comparator<Object> byField = (a, b) -> compare(RealmStore.read(a, field), RealmStore.read(b, field));
        Comparator<Object> step = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        order = order == null ? step : order.thenComparing(step);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(clazz, predicate(), order);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public Number max(String field) {
        RealmStore.field(clazz, field);
        Number max = null;
        for (E row : findAll()) {
            Number value = (Number) RealmStore.read(row, field);
            if (value != null && (max == null || compare(value, max) > 0)) {
                max = value;
            }
        }
        return max;
    }

    public long count() {
        return findAll().size();
    }
}
