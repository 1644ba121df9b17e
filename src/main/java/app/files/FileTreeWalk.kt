/*
 * Walks a file tree lazily as a Sequence. Each iteration builds a FileTreeIterator holding a stack
 * of nodes, one per directory currently being visited. computeNext asks the top node for its next
 * file, pushes a new node when that file is a subdirectory and the depth limit allows, and pops
 * nodes that are used up. A root that is a plain file yields only itself, and a root that is
 * neither a file nor a directory yields nothing. Top-down nodes return a directory before its
 * children, and bottom-up nodes return it after them.
 */
package app.files

import app.enums.Ordinals
import java.io.File
import java.util.ArrayDeque

class FileTreeWalk(
    val root: File
) : Sequence<File> {

    val direction: Int = 2

    val maxDepth = Int.MAX_VALUE

    /**
     * Each call starts a fresh walk with its own stack, so the sequence can be iterated again and
     * will re-read the disk.
     */
    override fun iterator(): Iterator<File> = FileTreeIterator()

    abstract class FileNode(val root: File) {
        abstract fun nextFile(): File?
    }

    abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    inner class FileTreeIterator : AbstractIterator<File>() {
        /**
         * The head is the deepest open node, and the size is the current depth compared against
         * maxDepth.
         */
        val stack = ArrayDeque<FileNode>()

        init {
            if (root.isDirectory) {
                stack.push(createNode(root))
            } else if (root.isFile) {
                stack.push(SingleFileNode(root))
            } else {
                done()
            }
        }

        /**
         * Children are listed on the first call. If listing fails, childListFailed stops retries,
         * and the directory is still returned once at the end. For dir d holding a and b, the
         * calls return a, b, d, then null.
         */
        inner class BottomUpDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited = false
            var children: Array<File>? = null
            var childIndex = 0
            var childListFailed = false

            override fun nextFile(): File? {
                if (!childListFailed && children == null) {
                    children = root.listFiles()
                    if (children == null) {
                        childListFailed = true
                    }
                }
                if (children != null && childIndex < children!!.size) {
                    return children!![childIndex++]
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        /**
         * Returns the directory on the first call and lists its children on the second. For d
         * holding a and b, the calls return d, a, b, then null. A null or empty listing ends the
         * node right after the directory.
         */
        inner class TopDownDirectoryNode(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited = false
            var children: Array<File>? = null
            var childIndex = 0

            override fun nextFile(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return root
                } else if (children != null && childIndex >= children!!.size) {
                    return null
                } else if (children == null) {
                    children = root.listFiles()
                    if (children == null) return null
                    if (children!!.isEmpty()) return null
                }
                return children!![childIndex++]
            }
        }

        inner class SingleFileNode(rootFile: File) : FileNode(rootFile) {
            var visited = false

            override fun nextFile(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return root
                }
            }
        }


        /**
         * An ordinal of 0 gives top-down order and 1 gives bottom-up order.
         */
        fun createNode(file: File): DirectoryNode {
            // Any result other than 0 or 1 throws NoWhenBranchMatchedException.
            return when (Ordinals.ordinal(direction)) {
                0 -> TopDownDirectoryNode(file)
                1 -> BottomUpDirectoryNode(file)
                else -> throw NoWhenBranchMatchedException()
            }
        }


        override fun computeNext() {
            while (true) {
                val topNode = stack.peek()
                if (topNode == null) {
                    done()
                    return
                }
                val nextFile = topNode.nextFile()
                if (nextFile == null) {
                    // An exhausted node is dropped, and the loop resumes with its parent.
                    stack.pop()
                } else {
                    // A node's own directory is yielded rather than pushed again, which would
                    // repeat forever. At maxDepth, a directory is yielded without descending into
                    // it.
                    if (nextFile == topNode.root || !nextFile.isDirectory || stack.size >= maxDepth) {
                        setNext(nextFile)
                        return
                    } else {
                        // A new node for subdirectory s then yields s (top-down) or its first
                        // child (bottom-up) on the next pass.
                        stack.push(createNode(nextFile))
                    }
                }
            }
        }
    }
}
