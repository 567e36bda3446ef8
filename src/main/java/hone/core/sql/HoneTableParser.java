/*
 * Extracts table names from SQL text by scanning characters into words and tracking, in a
 * TableNode, whether a table list opened by from, update or into is in progress. A select word or
 * an opening parenthesis hands the rest of the text to a recursive call, which returns the index
 * where it stopped. For example, "SELECT id FROM user u, role WHERE id = 1" yields user and role,
 * skipping the alias u.
 */
package hone.core.sql;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HoneTableParser implements TableParser {

	private static final String ignoreCharacters	= new String("!@#$%^&*'<>():\r\n=");
	private static final String wordTerminators		= new String(",();");
	/**
	 * Characters that end a word in the main scan; getWord and consumeAlias end words at
	 * wordTerminators instead.
	 */
	private static final String tableTerminators	= new String("\t ,\n");

	private static final Set<String> canHaveTableWords;
	private static final Set<String> statementStartWords;
	private static final Set<String> tableDeclarationTerminator;
	private static final Set<String> reservedWords;

	static {
		canHaveTableWords = new HashSet<>();
		canHaveTableWords.add("from");
		canHaveTableWords.add("update");
		canHaveTableWords.add("into");

		statementStartWords = new HashSet<>();
		statementStartWords.add("select");

		tableDeclarationTerminator = new HashSet<>();
		tableDeclarationTerminator.add("where");
		tableDeclarationTerminator.add("set");
		tableDeclarationTerminator.add("group");
		tableDeclarationTerminator.add("left");
		tableDeclarationTerminator.add("on");
		tableDeclarationTerminator.add("order");

		reservedWords = new HashSet<>();
		reservedWords.add("select");
		reservedWords.add("insert");
		reservedWords.add("update");
		reservedWords.add("delete");
		reservedWords.add("from");
		reservedWords.add("into");
		reservedWords.add("where");
		reservedWords.add("set");
		reservedWords.add("values");
	}

	/* (non-Javadoc)
	 * @see hone.core.sql.TableParser#parse(java.lang.String, java.util.List)
	 */
	@Override
	public void parse(String sql, List<String> output) {
		this.parse(0, sql.length(), sql, output);
	}

	private int parse(int start, int limit, String sql, List<String> output) {
		final StringBuilder wordBuilder = new StringBuilder();

		final TableNode node = new TableNode();

		int i = start;
		for (; i < limit; i++) {
			char current = sql.charAt(i);

			if (current == '(') {
				// recursive for sub-select clause
				i++;
				i = parse(i, limit, sql, output);

				// A subquery after from is a derived table, so the word following it is its alias
				// and must not be recorded.
				if(node.tableDeclarationStarted) {
					node.shouldBeAlias = true;
				}
			}
			else if (node.tableDeclarationStarted && (current == ')' || current == ';')) {
				/**
				 * when after table declaration, meet the end of the clause,
				 * should add table from last word builder.
				 * eg: "SELECT id FROM (SELECT id FROM user)"
				 * the current == ')' and the last sql word builder is "user", should be a table.
				 */
				this.addTable(node, wordBuilder.toString(), output);
				// Returning here gives the caller the index of the closing character, and the
				// caller's loop increment then moves past it.
				break;
			}
			else if (node.tableDeclarationStarted && node.tableDeclarationMatched) {
				// Reached on the first character after a recorded table; consumeAlias skips alias
				// words and returns one before the next comma or clause word, so the loop reads
				// that character again.
				i = consumeAlias(node, i, limit, sql);
				node.tableDeclarationMatched = false;
			}
			else if (tableTerminators.indexOf(current) != -1) {
				String word = wordBuilder.toString();

				wordBuilder.setLength(0);

				if (word.length() == 0) {
					continue;
				}
				else if (node.tableDeclarationTerminated) {
					// After a clause word such as where, no further words are considered as tables
					// in this call.
					continue;
				}

				String wordLowerCase = word.toLowerCase();

				if (statementStartWords.contains(wordLowerCase)) {
					// The nested call parses the rest of the statement, and this call stops at the
					// index it returns.
					i++;
					i = parse(i, limit, sql, output);

					break;
				}
				else if (canHaveTableWords.contains(wordLowerCase)) {
					node.tableDeclarationStarted = true;
				}
				else if (tableDeclarationTerminator.contains(wordLowerCase)) {
					if (node.tableDeclarationStarted) {
						node.tableDeclarationTerminated = true;
					}
				}
				else if (!node.tableDeclarationMatched) {
					this.addTable(node, word, output);
				}

				if (node.tableDeclarationStarted && node.tableDeclarationMatched) {
					if (current == ',') {
						node.tableDeclarationMatched = false;
					}
				}
			}
			else if (ignoreCharacters.indexOf(current) == -1) {
				wordBuilder.append(current);
			}
		}

		// Flushes the last word, covering a table name that ends the text with no trailing
		// separator.
		this.addTable(node, wordBuilder.toString(), output);

		return i;
	}

	/**
	 * Reads one word from start and returns the index of a space, or the index before a comma,
	 * parenthesis or semicolon so that character is read next, or limit at the end.
	 */
	private int getWord(int start, int limit, String sql, StringBuilder wordBuilder) {
		for (int i = start; i < limit; i++) {
			char current = sql.charAt(i);

			if (current == ' ') {
				return i;
			}
			else if (wordTerminators.indexOf(current) != -1) {
				return i - 1;
			}

			wordBuilder.append(current);
		}

		return limit;
	}

	private int consumeAlias(TableNode node, int start, int limit, String sql) {
		int i = start;
		for (; i < limit; i++) {
			char current = sql.charAt(i);

			if (node.tableDeclarationStarted && wordTerminators.indexOf(current) != -1) {
				return i - 1;
			}

			StringBuilder wordBuilder = new StringBuilder();

			int wordEnd = getWord(i, limit, sql, wordBuilder);

			String word = wordBuilder.toString().toLowerCase();

			// step back before the terminator word so the caller reads it again
			if(tableDeclarationTerminator.contains(word)) {
				return i -1;
			}

			i = wordEnd;
		}

		return i;
	}

	/**
	 * Records a word only inside an open, unterminated table list with no table still awaiting its
	 * alias; a pending shouldBeAlias consumes the word instead.
	 */
	private void addTable(TableNode node, String word, List<String> output) {
		if (word.length() == 0) {
			return;
		}
		else if (reservedWords.contains(word)) {
			return;
		}

		if (node.tableDeclarationStarted
			&& !node.tableDeclarationTerminated
			&& !node.tableDeclarationMatched) {
			if(node.shouldBeAlias) {
				node.shouldBeAlias = false;
				return;
			}

			node.tableDeclarationMatched = true;

			output.add(word);
		}
	}

	private class TableNode {
		private boolean tableDeclarationMatched;
		private boolean tableDeclarationStarted;
		private boolean tableDeclarationTerminated;
		/**
		 * This is used to mark following word are alias, eg. sub-select clause.
		 */
		public boolean shouldBeAlias;
	}
}
