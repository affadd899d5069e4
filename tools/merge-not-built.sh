#!/bin/sh
# git merge driver for not-built.txt: the list only shrinks, so a merge keeps the lines both sides still list.
# Set up once per clone: git config merge.notbuilt.driver 'sh tools/merge-not-built.sh %O %A %B'
sort "$2" > "$2.ours"; sort "$3" > "$2.theirs"
comm -12 "$2.ours" "$2.theirs" > "$2"
rm -f "$2.ours" "$2.theirs"
