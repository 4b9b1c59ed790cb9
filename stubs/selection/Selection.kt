// Stand-ins for kotlinx.coroutines select internals: a select clause and the select it completes.
package selection

class SelectionClause

interface SelectionTarget
