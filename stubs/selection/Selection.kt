// Stand-in for a kotlinx.coroutines select internal: a select clause.
package selection

class SelectionClause
