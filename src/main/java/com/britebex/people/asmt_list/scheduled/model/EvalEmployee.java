package com.britebex.people.asmt_list.scheduled.model;

/**
 * The evaluator of an assessment card. Same shape as AsmtEmployee; a separate type so the card
 * keeps the two roles apart.
 */
public class EvalEmployee extends AsmtEmployee {
}
