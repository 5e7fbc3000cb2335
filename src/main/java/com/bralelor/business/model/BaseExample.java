package com.bralelor.business.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * What every *Example shares: criteria lists joined by OR, each a list of conditions joined by
 * AND, plus ordering and distinct. The where clause that reads it is CommonMapper.xml's
 * Example_Where_Clause.
 */
public abstract class BaseExample<C extends BaseExample.Criteria<C>> {
    protected String orderByClause;
    protected boolean distinct;
    /**
     * Starts empty, so an example that never calls createCriteria has no conditions.
     */
    protected List<C> oredCriteria = new ArrayList<>();

    protected abstract C newCriteria();

    /**
     * Only the first Criteria made is put in oredCriteria. Later calls return a new Criteria that
     * is not in the list, so getOredCriteria does not include its conditions.
     */
    public C createCriteria() {
        C criteria = newCriteria();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public static class Criteria<C extends Criteria<C>> {
        protected List<Criterion> criteria = new ArrayList<>();

        /**
         * False until at least one condition has been added.
         */
        public boolean isValid() {
            return !criteria.isEmpty();
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        @SuppressWarnings("unchecked")
        protected C addCriterion(String condition, Object value) {
            if (value == null) {
                throw new RuntimeException("Value for " + condition + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
            return (C) this;
        }
    }

    /**
     * One condition: column text and operator (written as is into the SQL) and its value, single
     * or a list.
     */
    public static class Criterion {
        private final String condition;
        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        public boolean isSingleValue() {
            // Any Collection counts as a list; arrays and other objects count as single values.
            return !(value instanceof Collection);
        }

        public boolean isListValue() {
            return value instanceof Collection;
        }

        /**
         * Closes the parentheses the condition leaves open, as a subquery does.
         */
        public String getClosing() {
            // "id in (select repo_id from org_repo where org_id =" has one '(' and no ')', giving
            // ")"; "id =" gives "". More ')' than '(' makes repeat throw IllegalArgumentException.
            return ")".repeat(StringUtils.countMatches(condition, '(') - StringUtils.countMatches(condition, ')'));
        }
    }
}
