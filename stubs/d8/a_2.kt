// Stand-in for FIDO's shortened API client.
package d8

class a_2
