// Stand-in for Lottie's shortened network fetcher.
package sa

class a_2
