/*
 * Reads every seed table once, at construction, into unmodifiable row lists and indexes the videos
 * table by id for the API classes. A missing cell reads as empty, and num turns a non-numeric cell
 * into 0.
 */
package stubs.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed data: every data/NAME.tsv is a table (first line the column names, one row a line, cells split by tabs).
 * Cells that start with /media/ become absolute URLs on this server.
 */
public final class Catalog {
	public static final class Row extends LinkedHashMap<String, String> {
		public String get(String column) {
			String v = super.get(column);
			return v == null ? "" : v;
		}

		public int num(String column) {
			try {
				return Integer.parseInt(get(column));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();
	final Map<String, Row> videos = new LinkedHashMap<String, Row>();

	Catalog(File dir, String baseUrl) {
		File[] files = dir.listFiles((d, name) -> name.endsWith(".tsv"));
		if (files == null) {
			throw new IllegalStateException("no seed data in " + dir.getAbsolutePath() + " (run from the project root)");
		}
		for (File f : files) {
			List<String> lines;
			try {
				lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			String[] head = lines.get(0).split("\t");
			List<Row> rows = new ArrayList<Row>();
			for (String line : lines.subList(1, lines.size())) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] cells = line.split("\t", -1);
				Row row = new Row();
				for (int i = 0; i < head.length; i++) {
					String v = i < cells.length ? cells[i] : "";
					row.put(head[i], v.startsWith("/media/") ? baseUrl + v : v);
				}
				rows.add(row);
			}
			tables.put(f.getName().substring(0, f.getName().length() - 4), Collections.unmodifiableList(rows));
		}
		for (Row v : table("videos")) {
			videos.put(v.get("id"), v);
		}
	}

	/** The rows of data/NAME.tsv (empty if there is no such file). */
	public List<Row> table(String name) {
		List<Row> rows = tables.get(name);
		return rows == null ? Collections.<Row>emptyList() : rows;
	}

	/** All videos of videos.tsv, in file order. */
	public List<Row> videos() {
		return new ArrayList<Row>(videos.values());
	}

	/** The video with this id, or null. */
	public Row video(String id) {
		return videos.get(id);
	}

	/** The episodes of an album, by episode number. */
	public List<Row> album(String albumId) {
		List<Row> list = new ArrayList<Row>();
		for (Row v : videos.values()) {
			if (v.get("albumId").equals(albumId)) {
				list.add(v);
			}
		}
		list.sort((a, b) -> a.num("episode") - b.num("episode"));
		return list;
	}
}
